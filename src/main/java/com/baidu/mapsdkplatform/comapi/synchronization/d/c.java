/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal text. The public
 * method hashes the string's bytes and passes the 16-byte digest to the private converter, which
 * writes two hex characters per byte.
 */
package com.baidu.mapsdkplatform.comapi.synchronization.d;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public final class c {
    /**
     * 获取当前类名
     */
    private static final String TAG = c.class.getSimpleName();

    /**
     * 获取MD5字符串
     *
     * @param content 需要生成md5的内容
     * @return MD5字符串
     */
    public static String a(String content) {
        String md5 = null;
        // Null or empty input skips hashing, so the method returns null.
        if (!TextUtils.isEmpty(content)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII text hashes by that
                // encoding.
                messageDigest.update(content.getBytes());
                md5 = a(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                a.a(TAG, "NoSuchAlgorithmException happened when get MD5 string", e);
            }
        }
        return md5;
    }

    /**
     * 将一个字节数组转换为十六进制的字符串形式
     */
    private static String a(byte[] bytes) {
        // 十六进制表
        char[] digits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                'F'
        };
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            // The unsigned shift and the mask pick the high nibble even for negative bytes; for
            // example, byte 0xAB gives 'A' then 'B', which is lowercased to "ab".
            buf[index++] = digits[(b >>> 4) & 0x0F];
            buf[index++] = digits[b & 0x0F];
        }
        return new String(buf).toLowerCase();
    }
}
