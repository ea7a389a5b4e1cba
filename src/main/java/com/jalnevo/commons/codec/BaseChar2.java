/*
 * Encodes bytes and small packet headers as text made only of double-byte GBK characters. Every
 * 6-bit value is stored as a byte from 176 to 239, so each pair forms one GBK character. encode
 * turns every 3 input bytes into 4 such bytes and decode reverses it, while the header methods
 * pack three 4-bit numbers into a single two-byte character.
 */
package com.jalnevo.commons.codec;

import java.io.UnsupportedEncodingException;

public class BaseChar2 {
	/**
	 * Added to each 6-bit value (0 to 63) to give bytes 176 to 239; decode treats any byte below
	 * it as padding.
	 */
	final static int FONT_OFFSET = 176;


    /**
     * 
     * @param packageSn
     *            &#20998;&#21253;&#24207;&#21495;; packageSn&lt;=15
     * @param sectionNum
     *            &#20998;&#21253;&#20498;&#25968;; sectionNum&lt;=15
     * @param sectionSn
     *            &#20998;&#21253;&#32534;&#21495;; sectionSn&lt;=15
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encodeHeader(int packageSn, int sectionNum, int sectionSn) throws UnsupportedEncodingException {
        if ((packageSn > 15) || (sectionNum > 15) || (sectionSn > 15)) {
            throw new Error("数据超出范围,最大15");
        }

        // Packs the three values as the nibbles of a 12-bit number, e.g. 1, 2, 3 gives 0x123 =
        // 291.
        int val = ((packageSn << 4 | sectionNum) << 4) | sectionSn;

        // Low 6 bits plus offset: 291 & 63 = 35, byte 211; the high part is 291 >> 6 = 4, byte
        // 180.
        int low = ((val & 0x3F) + FONT_OFFSET);

        int high = ((val >> 6) + FONT_OFFSET);

        return new String(new byte[] { (byte) high, (byte) low }, "GBK");
    }

    /**
     * 
     * @param input
     * @return [0]=&#20998;&#21253;&#24207;&#21495;;[1]=&#20998;&#21253;&#20498;&#25968;;[2]=&#20998;&#21253;&#32534;&#21495;
     * @throws UnsupportedEncodingException
     */
    public static int[] decodeHeader(String input) throws UnsupportedEncodingException {
        byte[] data = input.getBytes("GBK");
        return decodeHeader(data);
    }

    /**
     * 
     * @param data
     * @return [0]=&#20998;&#21253;&#24207;&#21495;;[1]=&#20998;&#21253;&#20498;&#25968;;[2]=&#20998;&#21253;&#32534;&#21495;
     * @throws UnsupportedEncodingException
     */
    public static int[] decodeHeader(byte[] data) throws UnsupportedEncodingException {
        if (data.length != 2) {
            throw new Error("输入字节数不对,要求2个字节");
        }
        int val = ((data[0] & 0xFF) - FONT_OFFSET);

        // Rebuilds the 12-bit value, e.g. (180-176) << 6 | (211-176) = 291.
        val <<= 6;
        val |= (data[1] & 0xFF) - FONT_OFFSET;

        int[] result = new int[3];
        // Takes nibbles from the low end and fills the last slot first, so 0x123 yields [1, 2, 3].
        for (int i = result.length - 1; i >= 0; i--) {
            result[i] = (val & 0xF);
            val >>= 4;
        }

        return result;
    }

    public static String encode(byte[] data) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        // Each group of up to 3 bytes is read as a 24-bit number, with missing bytes counting as
        // zero, and split into four 6-bit digits b0 to b3, highest first.
        for (int i = 0; i < data.length; i += 3) {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & data[i + 2]);
                quad = true;
            }
            int b3 = 0;
            int b2 = 0;
            if (quad) {
                b3 += ((val & 0x3F) + FONT_OFFSET);
            } else {
                if (trip) {
                    b3 += FONT_OFFSET;
                }
            }
            val >>= 6;
            if (trip) {
                b2 += ((val & 0x3F) + FONT_OFFSET);
            } else {
                if (quad) {
                    b2 += FONT_OFFSET;
                }
            }
            val >>= 6;
            int b1 = ((val & 0x3F) + FONT_OFFSET);
            val >>= 6;
            int b0 = ((val & 0x3F) + FONT_OFFSET);

            sb.append(new String(new byte[] { (byte) b0, (byte) b1, (byte) b2, (byte) b3 }, "GBK"));
        }

        // trim strips the trailing NUL characters left by a one-byte final group, e.g. the single
        // byte 65 encodes as bytes 192, 192, 0, 0 and ends as one character.
        return sb.toString().trim();
    }

    public static byte[] decode(String input) throws UnsupportedEncodingException {
        byte[] data = input.getBytes("GBK");
        return decode(data);
    }

    public static byte[] decode(byte[] data) throws UnsupportedEncodingException {
        // Output size follows from the input length: each full 4 bytes give 3, a remainder of 3
        // gives 2 and a remainder of 2 gives 1, e.g. the two bytes 192, 192 give 1.
        int len = (data.length / 4) * 3;
        if ((data.length % 4) == 3) {
            len += 2;
        }
        if ((data.length % 4) == 2) {
            len += 1;
        }

        int shift = 0;
        int accum = 0;
        int index = 0;
        byte[] out = new byte[len];

        for (int i = 0; i < data.length; i++) {
            int val = (data[i] & 0xFF) - FONT_OFFSET;
            if (val >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= val;
                // Once 8 or more bits are pending, the top 8 are written out: 16 then 16 make
                // accum 1040 holding 12 bits, shift drops to 4 and 1040 >> 4 = 65. Only low bits
                // are read, so accum overflowing its int does not change the result.
                if (shift >= 8) {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xFF);
                }
            }
        }

        if (index != out.length) {
            throw new Error("数据长度不一致(实际写入了 " + index + "字节，但是系统指示有" + out.length + "字节)");
        }

        // The zero digit that pads a two-byte group decodes to a trailing 0 byte, which truncate
        // drops; zero bytes genuinely at the end of the data are dropped the same way.
        return truncate(out);
    }

    /**
     * Returns the bytes up to the last non-zero one, an empty array when all are zero, or the same
     * array when it already ends in a non-zero byte.
     */
    private static byte[] truncate(byte[] data) {
        int idx = data.length - 1;
        while (idx >= 0) {
            if (data[idx] != 0) {
                break;
            }
            idx--;
        }

        if (idx + 1 <= 0) {
            return new byte[0];
        }

        if (idx + 1 < data.length) {
            byte[] tmpBytes = new byte[idx + 1];
            System.arraycopy(data, 0, tmpBytes, 0, tmpBytes.length);
            data = tmpBytes;
        }
        return data;
    }
}
