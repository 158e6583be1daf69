/*
 * Deflates a byte array in one pass into zlib-wrapped bytes held in memory.
 */
package com.dordalia.snow.health.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class ZLibUtils {

    /**
     * The data in zlib format.
     */
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        // Each deflate call fills at most 1024 bytes, so it loops until all output is written.
        while (!deflater.finished()) {
            int count = deflater.deflate(buf);
            out.write(buf, 0, count);
        }
        // end() frees the Deflater's native memory.
        deflater.end();
        return out.toByteArray();
    }
}
