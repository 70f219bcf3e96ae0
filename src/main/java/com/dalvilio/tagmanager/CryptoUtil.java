/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, carrying the
 * ciphertext as upper-case hex. encrypt pads the text and hands the cipher output to toHex, and
 * decrypt turns the hex back into bytes before decrypting. Both build the key and IV from the raw
 * bytes of the strings in the default charset. Callers must therefore pass a 16, 24 or 32-byte key
 * and a 16-byte IV, or init throws.
 */
package com.dalvilio.tagmanager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil
{
    /**
     * Returns "" for null. Otherwise it writes two upper-case hex digits per byte, high nibble
     * first, so n bytes give 2n characters.
     */
    private static String toHex(final byte[] bytes) {
        String hex;
        if (bytes != null) {
            final StringBuffer sb = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; ++i) {
                final byte b = bytes[i];
                // The & 0xF removes the sign bits that b >> 4 spreads from a negative byte. For -1
                // (0xFF), b >> 4 is -1, masking gives 15, and the pair is "FF".
                sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
            }
            hex = sb.toString();
        }
        else {
            hex = "";
        }
        return hex;
    }
    
    public static String encrypt(final String iv, final String key, String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), makeIv(iv));
        // NoPadding needs whole blocks, so the text is padded with spaces, one byte each
        final int padding = 16 - text.getBytes().length % 16;
        // This always adds 1 to 16 spaces. 5 bytes get 11 spaces to reach 16; 16 bytes get 16 to
        // reach 32.
        for (int j = 0; j < padding; ++j) {
            text = text + ' ';
        }
        return toHex(cipher.doFinal(text.getBytes()));
    }
    
    public static String decrypt(final String iv, final String key, final String hex) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, makeKey(key), makeIv(iv));
        // With an odd length the last character is dropped: "ABC" yields one byte.
        final int length = hex.length() / 2;
        final byte[] bytes = new byte[length];
        int pos = 0;
        // Upper-case hex pairs, as toHex writes them, to bytes
        for (int i = 0; i < length; ++i) {
            // indexOf returns -1 for a character outside upper-case hex, and -1 & 0xF gives 15.
            final int high = ("0123456789ABCDEF".indexOf(hex.charAt(pos++)) & 0xF) << 4;
            bytes[i] = (byte)(("0123456789ABCDEF".indexOf(hex.charAt(pos++)) & 0xF) + high);
        }
        // doFinal throws IllegalBlockSizeException unless the byte count is a multiple of 16. The
        // returned text still ends in the spaces that encrypt appended.
        return new String(cipher.doFinal(bytes));
    }
    
    private static IvParameterSpec makeIv(final String iv) {
        return new IvParameterSpec(iv.getBytes());
    }
    
    /**
     * The string's bytes are used directly as the key, with no hashing or stretching.
     */
    private static SecretKeySpec makeKey(final String key) {
        return new SecretKeySpec(key.getBytes(), "AES");
    }
}
