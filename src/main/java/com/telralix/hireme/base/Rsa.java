package com.telralix.hireme.base;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request for the server: RSA/ECB/PKCS1Padding with the server's public key,
 * block by block, the cipher text Base64.
 */
public class Rsa {

    // X.509, Base64; the server holds the private key
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqZcb/0dxfaUs8DSatzz//EZGz4Qaal6zA1t8isPfm+p/5Ab3mC2Csrho/MFW7daHQTeTcJ+ZzGF7s442fzbBiarVcej+5TFz+dDXFNGdwZnsJmOgNal8vGg7IHVGuzGsVy3RRXn1bFMEt1jHKcq6Ksf52ZPzms7wXDbCg0vTeGQIDAQAB";

    // 1024-bit key: at most 128 - 11 bytes a block
    private static final int MAX_BLOCK = 117;

    public static String encryptByPublic(String json) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = json.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += MAX_BLOCK) {
                out.write(cipher.doFinal(data, i, Math.min(MAX_BLOCK, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
