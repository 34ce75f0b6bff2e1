package com.solrorix.poultryfarmcollection.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * The three steps of the licence check: the device's serial key, the rearranged key and the
 * encoded key text that LicenceActivity compares with the typed licence key.
 */
public class LicenceHelper {

    /**
     * The device's own identifier (Settings.Secure.ANDROID_ID).
     */
    public static String getSerialKey(Context context) {
        String serialKey = "";
        try {
            serialKey = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialKey;
    }

    /**
     * Rearranges the key's characters: each pair of neighbouring characters is swapped.
     */
    public static String getSwipeKey(String key) {
        char[] chars = key.toCharArray();
        for (int i = 0; i + 1 < chars.length; i += 2) {
            char c = chars[i];
            chars[i] = chars[i + 1];
            chars[i + 1] = c;
        }
        return new String(chars);
    }

    /**
     * Encodes the text into key text: its MD5 digest in hexadecimal.
     */
    public static String getEncodedString(String text) {
        StringBuilder encoded = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            for (byte b : digest) {
                encoded.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded.toString();
    }
}
