/*
 * Converts between byte arrays and hex strings, BCD digit strings, numbers, UTF-8 text and
 * booleans, with padding, slicing and ByteBuffer helpers. Hex strings connect most conversions:
 * numbers become bytes by formatting them as hex and pairing digits through toByte, and bytes
 * become numbers by formatting them as padded uppercase hex and parsing in base 16, so multi-byte
 * values are big-endian. read pulls a fixed-length field from a stream and decodes it with those
 * same converters.
 */
package com.jalnevo.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;

public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * 将单个字符转为byte类型
     *
     * @param c 16进制字符
     * @return byte
     */
    private static byte toByte(char c) {
        // Looks the character up in an uppercase digit table, so '0'..'9' map to 0..9 and 'A'..'F'
        // to 10..15; for example 'C' gives 12.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 二进制数组转十六进制字符串(无格式)
     *
     * @param bArray 二进制字符数组
     * @return 十六进制字符串
     */
    public static final String binaryToHexString(byte[] bArray) {
        return binaryToHexString(bArray, false);
    }

    /**
     * 二进制数组转十六进制字符串(有格式)
     *
     * @param bArray   二进制字符数组
     * @param isFormat 是否格式化
     * @return 十六进制字符串
     */
    public static final String binaryToHexString(byte[] bArray, boolean isFormat) {
        if (bArray == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bArray.length; i++) {

            // Masking with 0xFF turns the signed byte into 0..255 before formatting: byte -1 gives
            // 255, then "ff", then "FF"; byte 10 gives "a", padded to "0a", then "0A".
            String sTemp = fillToHexString(Integer.toHexString(0xFF & bArray[i]));

            sb.append(sTemp.toUpperCase());

            // Separators go only between bytes, so {1, 2} formats as "01 02" with no trailing
            // space.
            if (isFormat && (i < bArray.length - 1)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 给指定的字符串前面补上指定字符
     *
     * @param str    原字符串
     * @param length 要求填充的长度
     * @param c      填充字符
     * @return 填充后的字符串
     */
    public static String fillString(String str, int length, char c) {
        if (str == null || str.length() >= length) {
            return str;
        }

        StringBuffer sb = new StringBuffer();
        int tempLength = length - str.length();

        if (tempLength <= 0) {
            return str;
        }

        // Fills from the last position backward and then reverses. For "a", length 2, '0':
        // tempLength is 1, i=1 appends 'a', i=0 appends '0', and "a0" reverses to "0a".
        for (int i = length - 1; i >= 0; i--) {

            if (i >= tempLength) {
                sb.append(str.charAt(i - tempLength));
            } else {
                sb.append(c);
            }
        }
        return sb.reverse().toString();

    }

    /**
     * 给指定的字符串前面补上0字符
     *
     * @param inputStr 原字符串
     * @return 填充0后的字符串
     */
    public static String fillToHexString(String inputStr) {
        return ByteUtils.fillString(inputStr, 2, '0');
    }

    /**
     * 给指定的字符串前面补上0字符
     *
     * @param inputStr 原字符串
     * @return 填充0后的字符串
     */
    public static String fillToBinaryString(String inputStr) {
        return ByteUtils.fillString(inputStr, 8, '0');
    }

    /**
     * 二进制数据转换成Integer型
     *
     * @param bArray 二进制数据
     */
    public static int convertBinaryToInt(byte[] bArray) {
        String byteStr = binaryToHexString(bArray);
        // The bytes read as a big-endian number: {0x01, 0x02} gives "0102", which is 258. Empty or
        // null input gives "", and parseInt throws NumberFormatException; it also throws for more
        // than four bytes or for four bytes with the top bit set.
        return Integer.parseInt(byteStr, 16);
    }

    /**
     * 将二进制转换为Long型数
     */
    public static Long convertBinaryToLong(byte[] bArray) {
        String byteStr = binaryToHexString(bArray);
        return Long.parseLong(byteStr, 16);
    }

    /**
     * 将二进制转换为UTF8字符串形式
     */
    public static String convertBinaryToUTF8String(byte[] bArray) {
        if (bArray == null) {
            return "";
        }
        try {
            return new String(bArray, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    /**
     * 将二进制转换为BCD码表示的字符串
     */
    public static String convertBinaryToBCDString(byte[] bArray) {

        StringBuffer sb = new StringBuffer();

        for (byte b : bArray) {

            // High nibble first, each printed as a decimal number, so {0x09, 0x87} gives "0987".
            sb.append((b & 0xF0) >> 4);
            sb.append(b & 0x0F);

        }

        return sb.toString();
    }

    /**
     * 将BCD码转换为二进制
     */
    public static byte[] convertBCDStringToBinary(String bcdString) {

        int length = bcdString.length();
        // An odd digit count gets a leading zero so digits pair up: "123" becomes "0123" and then
        // {0x01, 0x23}. Characters are looked up without upper-casing.
        if (length % 2 != 0) {
            bcdString = "0".concat(bcdString);
            length++;
        }

        char[] bcdCharArray = bcdString.toCharArray();
        byte[] resultByteArray = new byte[length / 2];
        int j = 0;
        for (int i = 0; i < resultByteArray.length; i++) {

            int pos = i * 2;

            resultByteArray[j++] = (byte) (ByteUtils.toByte(bcdCharArray[pos]) << 4 | ByteUtils.toByte(bcdCharArray[pos + 1]));
        }

        return resultByteArray;
    }


    /**
     * 将integer类型数转换为byte数组,十六进制位数为奇数时前面补0
     */
    public static byte[] convertIntToBinaryWithHex(Integer value) {

        if (value == null) {
            return new byte[0];
        }

        //将十进制数转换成十六进制表示的字符串形式
        String byteStrWithHex = Integer.toHexString(value);

        // toHexString drops leading zeros and writes negatives in two's complement, so 300 gives
        // "12c" and then {0x01, 0x2C}, 0 gives {0x00}, and -1 gives four 0xFF bytes.
        return convertHexStringToBinary(byteStrWithHex);

    }

    /**
     * 将long类型数转换为byte数组,十六进制位数为奇数时前面补0
     */
    public static byte[] convertLongToBinaryWithHex(Long value) {

        if (value == null) {
            return new byte[0];
        }

        //将十进制数转换成十六进制表示的字符串形式
        String byteStrWithHex = Long.toHexString(value);

        return convertHexStringToBinary(byteStrWithHex);

    }

    /**
     * 将十六进制字符转换为二进制表示
     */
    public static byte[] convertHexStringToBinary(String hex) {

        if (hex == null) {
            return new byte[0];
        }

        //如果长度为奇数,前面加上0,变成双数
        int len = hex.length();
        if (len % 2 != 0) {
            hex = "0" + hex;
            len++;
        }

        len = len / 2;
        byte[] result = new byte[len];
        char[] achar = hex.toUpperCase().toCharArray();

        for (int i = 0; i < len; i++) {

            int pos = i * 2;

            // Each character pair becomes one byte with the first as the high nibble: "2C" gives 2
            // << 4 | 12, which is 0x2C.
            result[i] = (byte) (ByteUtils.toByte(achar[pos]) << 4 | ByteUtils.toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * 二进制左补位
     */
    public static byte[] leftPadding(byte[] origin, int newLength) {

        // A longer origin is not truncated; the result is a zero-filled array of newLength. An
        // equal length returns the same array, not a copy.
        if (origin.length > newLength) {
            return new byte[newLength];
        } else if (origin.length == newLength) {
            return origin;
        }

        byte[] newBytes = new byte[newLength];
        // Data is right-aligned: {1, 2} padded to 4 gives {0, 0, 1, 2}.
        System.arraycopy(origin, 0, newBytes, newLength - origin.length, origin.length);

        return newBytes;
    }

    /**
     * 二进制右补位
     */
    public static byte[] rightPadding(byte[] origin, int newLength) {

        // Same length rules as leftPadding; a shorter origin keeps its bytes at the front, so {1,
        // 2} padded to 4 gives {1, 2, 0, 0}.
        if (origin.length > newLength) {
            return new byte[newLength];
        } else if (origin.length == newLength) {
            return origin;
        }

        return Arrays.copyOf(origin, newLength);
    }

    /**
     * 从一个二进制源数组中截取一部分二进制数
     */
    public static byte[] subBytes(byte[] origin, int offset, int length) {

        byte[] bytes = new byte[length];

        // Copying stops at the end of origin and the remaining slots stay zero: an origin of
        // length 3 with offset 2 and length 3 gives {origin[2], 0, 0}.
        for (int i = offset, j = 0; j < length && i < origin.length; i++, j++) {
            bytes[j] = origin[i];
        }
        return bytes;

    }

    /**
     * 将字符串转化为UTF8形式二进制数组.
     */
    public static byte[] convertStringToBinaryWithUTF8(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            //当前编码器不支持时,不进行转换,返回一个空字节
            return new byte[0];
        }
    }

    /**
     * 将Boolean对象转换为单字节二进制.
     */
    public static byte[] convertBooleanToBinary(Boolean origin) {
        byte[] rVal = new byte[1];
        rVal[0] = (origin ? (byte) 0x01 : (byte) 0x00);
        return rVal;
    }

    public static Object read(InputStream ins, int length, Class<? extends Serializable> clz)
            throws IOException {
        byte[] bArray = new byte[length];
        // Reads until length bytes have come. If the stream ends before that,
        // IllegalStateException is thrown.
        int lengthRead = 0;
        int count = 0;
        // A single read may deliver fewer bytes than requested, so each call resumes at lengthRead
        // and asks only for the bytes still missing.
        while (lengthRead < bArray.length && (count = ins.read(bArray, lengthRead, bArray.length - lengthRead)) != -1) {
            lengthRead += count;
        }
        if (lengthRead < bArray.length) {
            throw new IllegalStateException("parse farm status exception!");
        }

        // Numbers are decoded big-endian through the hex converters; any class other than String,
        // Long or Integer returns null after the bytes have been consumed.
        if (clz == String.class) {
            return ByteUtils.convertBinaryToUTF8String(bArray);
        }

        if (clz == Long.class) {
            return ByteUtils.convertBinaryToLong(bArray);
        }

        if (clz == Integer.class) {
            return ByteUtils.convertBinaryToInt(bArray);
        }

        return null;

    }

    /**
     * 从ByteBuffer中获取数据
     */
    public static byte[] getByteBufferData(ByteBuffer buf) {

        // Copies everything from index 0 up to the current position, which is what has been put so
        // far. rewind moves to 0 and get advances back to the old position, so later puts still
        // append.
        byte[] bArray = new byte[buf.position()];
        buf.rewind();
        buf.get(bArray);
        return bArray;

    }

    /**
     * 将ByteBuffer中的数据回写到输出流
     */
    public static void copyByteBufferToOutputStream(ByteBuffer buf, OutputStream os) throws IOException {

        // The channel writes the bytes between the buffer's position and its limit. It is not
        // closed, because closing it would also close os.
        WritableByteChannel channel = Channels.newChannel(os);
        channel.write(buf);
    }

    public static void main(String[] args) {

        byte[] bArray = "客服电话".getBytes();

        ByteBuffer buf = ByteBuffer.allocate(1024);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.put("3640895183".getBytes());
        bArray = ByteUtils.getByteBufferData(buf);
        System.out.println(ByteUtils.binaryToHexString(bArray, true));

        // Position is back at 10 after the first copy, so this put appends and the second dump
        // shows all 20 bytes.
        buf.put("3640895182".getBytes());
        bArray = ByteUtils.getByteBufferData(buf);
        System.out.println(ByteUtils.binaryToHexString(bArray, true));
    }


}
