/*
 * encode turns each group of three bytes into four characters of the standard Base64 alphabet, and
 * encodeLines adds a '\n' after every 76 of them; empty input yields an empty string.
 */
package com.telralix.hireme.utils;

/** Base64 encoder for image uploads. */
public class Base64Coder {
    private static final char[] MAP =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int LINE_LENGTH = 76;

    /** Base64 of the bytes, broken into lines of 76 characters, each ending with a line break. */
    public static String encodeLines(byte[] in) {
        char[] all = encode(in);
        StringBuilder sb = new StringBuilder(all.length + all.length / LINE_LENGTH + 1);
        for (int p = 0; p < all.length; p += LINE_LENGTH) {
            sb.append(all, p, Math.min(LINE_LENGTH, all.length - p)).append('\n');
        }
        return sb.toString();
    }

    private static char[] encode(byte[] in) {
        // Four characters per started group of three bytes: 5 bytes give (5 + 2) / 3 * 4 = 8.
        char[] out = new char[(in.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < in.length; i += 3) {
            // & 0xff turns a signed byte into 0 to 255, so -1 indexes as 255.
            int b0 = in[i] & 0xff;
            int b1 = i + 1 < in.length ? in[i + 1] & 0xff : 0;
            int b2 = i + 2 < in.length ? in[i + 2] & 0xff : 0;
            out[o++] = MAP[b0 >>> 2];
            out[o++] = MAP[((b0 & 3) << 4) | (b1 >>> 4)];
            // Absent bytes count as 0 and their positions become '=', so the single byte 0x4D
            // encodes as "TQ==".
            out[o++] = i + 1 < in.length ? MAP[((b1 & 0xf) << 2) | (b2 >>> 6)] : '=';
            out[o++] = i + 2 < in.length ? MAP[b2 & 0x3f] : '=';
        }
        return out;
    }
}
