/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.entity;

/** A bundle (resource package) by path and name. */
public class FUBundleData {
    private final String path;
    private final String name;

    public FUBundleData(String path) {
        this(path, nameOf(path));
    }

    public FUBundleData(String path, String name) {
        this.path = path;
        this.name = name;
    }

    private static String nameOf(String path) {
        if (path == null) {
            return "";
        }
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "FUBundleData{path='" + path + "'}";
    }
}
