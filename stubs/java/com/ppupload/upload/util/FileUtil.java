/*
 * Stand-in for the host's upload library (com.ppupload.upload, not in this module): file helpers.
 */
package com.ppupload.upload.util;

import java.io.File;

public class FileUtil {

    /** Deletes the directory and everything in it; a missing directory is left as it is. */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
