#!/usr/bin/env python3
"""Developer tool: finds the first-commit files that compile now.

Compiles with Maven, adds each src/main/java file that has an error to the out-list, and repeats until the
build compiles. Usage: build/fixpoint.py [build-dir] [out-list]   (defaults: target-fix, build/out-list.txt)
Start from a shorter list (e.g. after a gap is filled) to bring files back in.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target-fix"))
out = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "build/out-list.txt"))
ERROR = re.compile(r"^\[ERROR\] (/\S+?\.(?:kt|java))(?::|\b)")
DECL = re.compile(r"^(?:(?:public|internal|open|abstract|sealed|data|enum|annotation|inline|value|const|"
                  r"lateinit|expect|actual|operator|infix|suspend|final|static)\s+)*"
                  r"(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", re.M)
IMPORT = re.compile(r"^import\s+([\w.]+)", re.M)


def declarations():
    """FQN -> files declaring it, and file -> imported FQNs, for every source file."""
    declared, imports = {}, {}
    for dirpath, _, files in os.walk(os.path.join(ROOT, "src/main/java")):
        for name in files:
            if name == "R.java":  # aapt makes R
                continue
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, ROOT)
            text = open(path, encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
            pkg = pkg.group(1) if pkg else ""
            for d in DECL.findall(text):
                declared.setdefault(pkg + "." + d, set()).add(rel)
            imports[rel] = IMPORT.findall(text)
    return declared, imports


def closure(out_set):
    """Adds every file that imports a name whose declaring files are all out."""
    declared, imports = declarations()
    changed = True
    while changed:
        changed = False
        for rel, names in imports.items():
            if rel in out_set:
                continue
            for fqn in names:
                parts = fqn.split(".")
                hit = False
                for i in range(len(parts), 1, -1):
                    files = declared.get(".".join(parts[:i]))
                    if files:
                        hit = files <= out_set
                        break
                if hit:
                    out_set.add(rel)
                    changed = True
                    break
    return out_set

while True:
    run = subprocess.run(["mvn", "-B", "-q", "-o", "compile", "-Dbuild.dir=" + build, "-Dout.list=" + out],
                         cwd=ROOT, capture_output=True, text=True)
    if run.returncode == 0:
        print("compiles")
        break
    bad, other = set(), []
    for line in run.stdout.splitlines():
        m = ERROR.match(line)
        if not m:
            continue
        path = os.path.realpath(m.group(1))
        rel = os.path.relpath(path, ROOT)
        if rel.startswith("src/main/java/"):
            bad.add(rel)
        else:
            other.append(line)
    if not bad:
        # A compiler crash (e.g. the parcelize plugin on a class whose types are out) names its file.
        for path in re.findall(r"(/\S+?/src-main/\S+?\.kt)\b", run.stdout):
            rel = os.path.relpath(os.path.realpath(path), ROOT)
            if rel.startswith("src/main/java/"):
                bad.add(rel)
    if not bad:
        print("\n".join(other or run.stdout.splitlines()[-40:]))
        sys.exit(1)
    with open(out) as f:
        listed = [l.rstrip("\n") for l in f if l.strip()]
    listed = sorted(closure(set(listed) | bad))
    with open(out, "w") as f:
        f.write("\n".join(listed) + "\n")
    print("left out %d more, %d in all" % (len(bad), len(listed)), flush=True)
