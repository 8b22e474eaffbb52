/*
 * Hashes text with MD5 and writes each digest byte as two hex digits.
 */
package com.telralix.hireme.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of passwords. */
public class Md5Utils {

    /** 32 lowercase hex characters of the MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble first, then low; & 0xf drops the sign bits, so byte -1 prints as
                // "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this is not expected; a null text
            // throws NullPointerException before reaching here.
            throw new IllegalStateException(e);
        }
    }
}
