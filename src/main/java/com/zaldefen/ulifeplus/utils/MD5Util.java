/*
 * Computes a file's MD5 by streaming it in 8 KB chunks. The result is 32 uppercase hex characters,
 * or null if the file cannot be opened or read.
 */
package com.zaldefen.ulifeplus.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件的 MD5：大写十六进制，与 Utils.getUpdateFileMd5 取到的 Content-MD5 比较；读不了文件返回 null
 */
public class MD5Util {
    public static String getFileMd5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02X keeps leading zeros and shows negative bytes as two digits, e.g. 0x0A
                // becomes "0A" and -1 becomes "FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
