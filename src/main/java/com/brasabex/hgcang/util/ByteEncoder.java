/*
 * Converts bytes to a hex string by handing them to the cube library's Encrypt.bytesToHexString.
 */
package com.brasabex.hgcang.util;

import in.srain.cube.util.Encrypt;

/**
 * 字节数组编码为十六进制字符串
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Encrypt.bytesToHexString(bytes);
    }
}
