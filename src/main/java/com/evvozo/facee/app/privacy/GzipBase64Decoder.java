/*
 * Reverses gzip-then-Base64 encoding: the Base64 text is decoded to bytes, gunzipped, and returned
 * as a UTF-8 string.
 */
package com.evvozo.facee.app.privacy;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Gzip压缩-base64编码字符串解码器
 */
public class GzipBase64Decoder {

    /**
     * 解码
     *
     * @param input 编码字符串
     * @return 原始明文
     *
     * @throws IOException 解码过程中遇到的异常
     */
    public static String decode(String input) throws IOException{
        // Null and empty input are returned unchanged rather than decoded.
        if(input == null || input.length() == 0){
            return input;
        }
        byte[] b = Base64.decode(input.getBytes(StandardCharsets.UTF_8),Base64.DEFAULT);
        // Malformed Base64 fails in Base64.decode with IllegalArgumentException. Bytes without a
        // gzip header fail here with an IOException.
        InputStream inflaterInputStream = new GZIPInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] temp = new byte[8192];
        // Copies the decompressed data in 8192-byte chunks until read returns -1 at the end of the
        // stream.
        while (true) {
            int size = inflaterInputStream.read(temp);
            if (size > 0) {
                out.write(temp,0,size);
            } else {
                break;
            }
        }
        return out.toString("UTF-8");
    }
}
