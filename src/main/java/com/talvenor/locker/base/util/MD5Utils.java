/*
 * Hashes a string's UTF-8 bytes, or raw bytes, with MD5 and renders the 16-byte digest as 32 hex
 * characters, two per byte, high nibble first.
 */
package com.talvenor.locker.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 digests, used as file keys (fids).
 */
public class MD5Utils {

    public static String getMD5String(String s) {
        // String.valueOf turns a null string into "null", so null hashes those four characters
        // instead of throwing.
        return getMD5String(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5String(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xf drops the sign bits of the byte, so byte 0xA3 gives 'a' then
                // '3'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
