#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Mirrors src/main/java into <build>/src-main, leaving out the files named in build/out-list.txt
   (the first-commit files that do not compile yet, and the second copies).
2. Unpacks each AAR fetched into <build>/aars: classes.jar and libs/*.jar onto the class path
   (<build>/classes), res/ into <build>/aar-res for aapt; test AARs go to <build>/test-classes.
   The few that still name the old support library are pointed at AndroidX.
3. Prepares the AARs' res for Debian's aapt 1 (drops API 31+ attributes, <macro>, -v30+ folders and
   attributes defined twice), packages them with src/main/res, and makes R for every package the code
   names, plus the resource APK and com/android/tools/test_config.properties that Robolectric reads.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
SRC = os.path.join(ROOT, "src/main/java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dalsato.soda"
# R packages the code names beside the manifest's own.
CODE_R_PACKAGES = ["com.dalsato.biz", "com.dalsato.res", "com.dalsato.beauty", "com.dalsato.player",
                   "com.dalsato.base", "com.dalsato.update", "com.dalsato.ext", "com.dalsato.jsbridge"]


def out_list():
    path = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "build/out-list.txt")
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def mirror_sources():
    dest = os.path.join(BUILD, "src-main")
    shutil.rmtree(dest, ignore_errors=True)
    skip = out_list()
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            src = os.path.join(dirpath, name)
            rel = os.path.relpath(src, ROOT)
            if rel in skip:
                continue
            target = os.path.join(dest, os.path.relpath(src, SRC))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(src, target)


def unpack_aars(folder, classes, library_files):
    """Returns [(name, res_dir, package)] for the AARs in folder."""
    found = []
    if not os.path.isdir(folder):
        return found
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        res_dir = os.path.join(BUILD, "aar-res", name)
        stamp = os.path.join(BUILD, "aar-res", name + ".unpacked4")
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if not os.path.exists(stamp):
                members = []
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(z.open(entry)) as jar:
                            for member in jar.namelist():
                                if member.startswith("META-INF/") and not (
                                        member.startswith("META-INF/services") or member.endswith(".kotlin_module")):
                                    continue
                                jar.extract(member, classes)
                                members.append(member)
                                if member.endswith(".class") and name.startswith(SUPPORT_LIBRARIES):
                                    path = os.path.join(classes, member)
                                    with open(path, "rb") as f:
                                        data = f.read()
                                    with open(path, "wb") as f:
                                        f.write(jetify(data))
                    elif entry.startswith("res/") and not entry.endswith("/"):
                        z.extract(entry, res_dir)
                clean_res(os.path.join(res_dir, "res"), set())
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                with open(stamp, "w") as f:
                    f.write("\n".join(members))
            with open(stamp) as f:
                library_files.update(f.read().split("\n"))
        found.append((name, os.path.join(res_dir, "res"), package))
    return found


def drop_stale_classes(classes, library_files):
    """Deletes what an earlier compile left in the class folder (e.g. of a file now on the out-list),
    keeping the libraries' unpacked classes."""
    for dirpath, _, files in os.walk(classes):
        for name in files:
            path = os.path.join(dirpath, name)
            if os.path.relpath(path, classes).replace(os.sep, "/") not in library_files:
                os.remove(path)


# Classes of a few libraries on Maven Central still name the old support library; they are pointed at
# the AndroidX classes that replaced it (the class files' constant pools are rewritten).
SUPPORT_LIBRARIES = ("refresh-", "arouter-api", "okdownload", "installreferrer")
SUPPORT_TO_ANDROIDX = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
]


def jetify(data):
    """Rewrites the support-library names in one class file's UTF-8 constants."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            if b"android/support/" in text:
                for old, new in SUPPORT_TO_ANDROIDX:
                    text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            index += 1 if tag in (5, 6) else 0
        index += 1
    out.append(data[i:])
    return b"".join(out)


NEW_FOLDER = re.compile(r"-v(\d+)$")
DROP_ATTRS = re.compile(r'\s(android:lStar|android:[a-zA-Z]+)="[^"]*"')


def clean_res(res_dir, seen_attrs):
    """Makes an AAR's res readable by aapt 1, in place. seen_attrs: attr names already defined."""
    if not os.path.isdir(res_dir):
        return
    for folder in list(os.listdir(res_dir)):
        m = NEW_FOLDER.search(folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res_dir, folder))
    files = []
    for folder in os.listdir(res_dir):
        path = os.path.join(res_dir, folder)
        files += [(folder, os.path.join(path, n)) for n in os.listdir(path) if n.endswith(".xml")]
    macros = {}
    for folder, file in files:
        if folder.startswith("values"):
            with open(file, encoding="utf-8") as f:
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                    macros[name] = value.strip()
    for folder, file in files:
        with open(file, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
        for _ in range(3):
            new = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<item name="android:lStar"[^>]*>[^<]*</item>', "", new)
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', "", new)
        if folder.startswith("values"):
            new = drop_twice_defined(new, seen_attrs)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(file, "w", encoding="utf-8") as f:
                f.write(new)


def drop_twice_defined(text, seen):
    """An attribute defined a second time (with a format or values), or an android: attribute given
    a format, becomes a plain reference."""
    def one(m):
        name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
        defines = "format=" in m.group(1) or (m.group(2) or "").strip()
        if not defines:
            return m.group(0)
        if name.startswith("android:") or name in seen:
            return '<attr name="%s"/>' % name
        seen.add(name)
        return m.group(0)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'(?s)<attr\b([^>]*?)(?:/>|>(.*?)</attr>)', one, text)


def aapt(aars):
    gen = os.path.join(BUILD, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = [os.path.join(ROOT, "src/main/res")] + [r for _, r, _ in aars if os.path.isdir(r)]
    packages = []
    for p in CODE_R_PACKAGES + ["com.luck.picture.lib"] + [p for _, _, p in aars]:
        if p != APP_PACKAGE and p not in packages:
            packages.append(p)
    apk = os.path.join(BUILD, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
           "-J", gen, "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", apk, "--extra-packages", ":".join(packages)]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    alias_lstar(gen)
    config = os.path.join(BUILD, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def alias_lstar(gen):
    """aapt 1 cannot keep android:lStar, so each styleable's android_lStar index reads the library's own lStar."""
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if "_android_lStar" in text:
                continue
            new = re.sub(r"( +)public static int (\w+)_lStar = (\d+);",
                         r"\1public static int \2_lStar = \3;\n\1public static int \2_android_lStar = \3;", text)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def main():
    mirror_sources()
    library_files = set()
    aars = unpack_aars(os.path.join(BUILD, "aars"), os.path.join(BUILD, "classes"), library_files)
    drop_stale_classes(os.path.join(BUILD, "classes"), library_files)
    unpack_aars(os.path.join(BUILD, "test-aars"), os.path.join(BUILD, "test-classes"), set())
    aapt(aars)


if __name__ == "__main__":
    main()
