// Stand-in for the PAX GL utility library (not on any public registry): byte order and BCD
// conversions, written from what the EasyLink code calls.
package com.pax.gl.utils.impl;

public class Convert {
    public enum EEndian { LITTLE_ENDIAN, BIG_ENDIAN }

    public enum EPaddingPosition { PADDING_LEFT, PADDING_RIGHT }

    /** The 4 bytes at offset as an int in the given byte order. */
    public static int intFromByteArray(byte[] from, int offset, EEndian endian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = from[offset + (endian == EEndian.BIG_ENDIAN ? i : 3 - i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    /** Writes the short's 2 bytes at offset in the given byte order. */
    public static void shortToByteArray(short from, byte[] to, int offset, EEndian endian) {
        byte high = (byte) ((from >> 8) & 0xFF);
        byte low = (byte) (from & 0xFF);
        to[offset] = endian == EEndian.BIG_ENDIAN ? high : low;
        to[offset + 1] = endian == EEndian.BIG_ENDIAN ? low : high;
    }

    /** Upper-case hex of the bytes, two digits each; null or empty gives "". */
    public static String bcdToStr(byte[] b) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(x & 0x0F, 16)));
        }
        return sb.toString();
    }

    /** Packs hex digits two to a byte; an odd count gets a '0' on the given side. */
    public static byte[] strToBcd(String str, EPaddingPosition paddingPosition) {
        if (str == null) return new byte[0];
        if (str.length() % 2 != 0) {
            str = paddingPosition == EPaddingPosition.PADDING_LEFT ? "0" + str : str + "0";
        }
        byte[] out = new byte[str.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(str.charAt(2 * i), 16);
            int low = Character.digit(str.charAt(2 * i + 1), 16);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
