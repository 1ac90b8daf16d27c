/*
 * Writes files and folders into one zip archive. zipFiles opens the output once and calls addToZip
 * for each item, which recurses into folders and names each entry by its path relative to the
 * item's parent, so several sources can sit side by side in the archive.
 */
package cn.com.pelribex.buffet.model.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 任意目录压缩文件或者文件夹
 */
public class ZipUtil {

    /**
     * Each collection item starts at the archive root under its own name; the file at zipFile is
     * created or overwritten.
     */
    public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile),
                1024 * 1024));
        for (File resFile : resFileList) {
            addToZip(resFile, zipout, "");
        }
        zipout.close();
    }

    private static void addToZip(File resFile, ZipOutputStream zipOutputStream, String parentPath) throws FileNotFoundException, IOException {
        // An empty parent gives no leading separator: folder "logs" holding "a.txt" yields entry
        // logs/a.txt.
        String relativePath = parentPath + (parentPath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
        // The path is the entry name as it is (ZipOutputStream writes it as UTF-8) and the parent
        // path for children.
        String entryName = relativePath;
        // Only files become entries; folders add none, so an empty folder leaves nothing in the
        // archive.
        if (!resFile.isDirectory()) {
            byte[] buffer = new byte[1024 * 1024];
            BufferedInputStream bi = new BufferedInputStream(
                    new FileInputStream(resFile),
                    1024 * 1024);
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            int readLen = 0;
            while ((readLen = bi.read(buffer)) != -1) {
                zipOutputStream.write(buffer, 0, readLen);
            }
            bi.close();
            // Each file's data is written in 1 MB reads and its entry closed before the next entry
            // starts.
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
        } else {// process folder
            File[] listFiles = resFile.listFiles();
            // Each child gets this folder's entry path as its parent path.
            for (File file : listFiles) {
                addToZip(file, zipOutputStream, entryName);
            }
        }
    }
}
