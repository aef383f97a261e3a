/*
 * Stand-in for the secure-keys library, whose native code decodes values with a private key that
 * can't be had: getString(name) hands on the value ProcessedMap stores under the lowercase hex
 * SHA-256 of the name, as stored (still encoded), or "" for a name it lacks.
 */
package com.u.securekeys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecureEnvironment {

    public static String getString(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            Object value = ProcessedMap.retrieve().get(hex.toString());
            return value == null ? "" : (String) value;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
