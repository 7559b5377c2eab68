/*
 * Derives a 256-bit PBKDF2-HMAC-SHA256 key from the password and a new 16-byte salt, then joins
 * both in Base64 after a fixed prefix. matches splits that string, derives again with the stored
 * salt, and compares the results with MessageDigest.isEqual. Database relies on PREFIX to tell
 * hashed values from plain ones.
 */
package com.ixlero.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Hash de contraseñas con PBKDF2 y sal aleatoria, guardado como
 * "pbkdf2$sal$hash" (sal y hash en Base64).
 */
public class PasswordHash {

    /**
     * Database also uses this as a LIKE pattern (PREFIX followed by %) to find stored passwords
     * not yet hashed.
     */
    public static final String PREFIX = "pbkdf2$";
    private static final int ITERATIONS = 120_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String hash(String password) {
        // A new salt on every call means the same password hashed twice gives different strings.
        // Only matches can compare them.
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return PREFIX + Base64.getEncoder().encodeToString(salt) + "$"
                + Base64.getEncoder().encodeToString(derive(password, salt));
    }

    /** @return true si la contraseña corresponde al valor guardado por hash() */
    public static boolean matches(String password, String stored) {
        // Splitting on $ gives three parts: index 0 is "pbkdf2", 1 is the salt, 2 is the hash. A
        // value with fewer than two $ signs throws ArrayIndexOutOfBoundsException. Base64 never
        // produces $, so the split is unambiguous.
        String[] parts = stored.split("\\$");
        byte[] salt = Base64.getDecoder().decode(parts[1]);
        return MessageDigest.isEqual(Base64.getDecoder().decode(parts[2]), derive(password, salt));
    }

    private static byte[] derive(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // Surfaces a missing algorithm or bad key spec as an unchecked exception, so hash and
            // matches declare no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
