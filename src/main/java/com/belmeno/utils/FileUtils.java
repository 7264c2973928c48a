/*
 * Two file helpers: a recursive delete that removes a directory's contents before the directory
 * itself, and a streaming copy that first creates the target's parent directories and reports
 * success as a boolean.
 */
package com.belmeno.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件删除与复制
 */
public class FileUtils {

    /**
     * 删除文件；是目录时连同其中的文件一起删除
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles() is null for a plain file, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, because File.delete() cannot remove a non-empty
        // directory.
        file.delete();
    }

    /**
     * 复制文件，目标所在目录不存在时先创建
     *
     * @return 复制成功返回true
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            // Writes only the bytes read, so a 20000-byte file goes out as 8192, 8192 and 3616.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
