/*
 * Static file helpers: create a folder with its parents, mark it with an empty .nomedia file, and
 * copy one file's bytes into another.
 */
package com.synera.quicknotification.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Folder and file helpers for the app's image folder
public class DirectoryHelper {

    public static void createDirectory(String path) {
        // mkdirs also creates missing parents; its result is ignored, so a folder that already
        // exists is no error.
        new File(path).mkdirs();
    }

    /**
     * An empty .nomedia file keeps the gallery from listing the app's background images.
     */
    public static void prepareDirectory(String path) {
        try {
            // createNewFile leaves an existing .nomedia file untouched; an IOException is printed
            // and swallowed, so callers never see a failure.
            new File(path, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        // Streams in 8 KB chunks until read returns -1; the nested finally blocks close the output
        // and then the input even when a read or write throws, and an existing target file is
        // overwritten.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
