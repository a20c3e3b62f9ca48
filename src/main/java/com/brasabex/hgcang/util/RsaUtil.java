/*
 * Turns a two-line text key into an RSA public key held in the static publicKey field. encrypt
 * reads that field, so parsePublicKey must succeed first. Both steps ask for the "BC" provider by
 * name.
 */
package com.brasabex.hgcang.util;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import com.brasabex.hgcang.common.log.Logger;

public class RsaUtil {

    public static RSAPublicKey publicKey;

    public static RSAPublicKey parsePublicKey(String key) {
        // 把字符串转化为公钥
        if (key != null && !key.equals("")) {
            // The first line must be the decimal modulus and the second the decimal exponent.
            BufferedReader br = new BufferedReader(new StringReader(key));
            try {
                String s = br.readLine();
                BigInteger m = new BigInteger(s);
                s = br.readLine();
                BigInteger e = new BigInteger(s);
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
                publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            } catch (Exception e) {
                // On any failure, such as a missing line, non-numeric text or a missing provider,
                // only a debug log is written.
                Logger.debug("RSAUtil","生成公钥错误！");
            }
        }
        // Null, empty or failed input leaves the field as it was, so the return value may be an
        // earlier key or null.
        return publicKey;
    }

    public static String encrypt(String str) throws Exception {

        SecureRandom random = new SecureRandom();
        Cipher cipher = Cipher.getInstance("RSA", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, random);
        // getBytes uses the platform default charset, and the resulting ciphertext is turned into
        // a string by ByteEncoder.encode.
        byte[] intermediate = cipher.doFinal(str.getBytes());

        String result = ByteEncoder.encode(intermediate);

        return result;
    }
}
