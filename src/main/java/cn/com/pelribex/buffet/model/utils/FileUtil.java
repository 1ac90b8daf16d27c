package cn.com.pelribex.buffet.model.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes everything inside the directory and keeps the directory itself. A missing directory
     * is left as it is.
     */
    public static void clearDir(String dirPath) {
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child.getPath());
            }
            child.delete();
        }
    }
}
