package com.ralnetia.game.base.storage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class for various hash operations used in application.
 */
public final class HashUtils {

    /**
     * Creates a md5 hash of the string argument
     *
     * @param str String which needs to be hashed
     * @return String hashed with md5 hash algorithm
     */
    public static String md5(String str) {
        // Returns 32 lowercase hex characters, or "" if MD5 is unavailable.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes, e.g. 0x0a gives "a", which becomes "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
