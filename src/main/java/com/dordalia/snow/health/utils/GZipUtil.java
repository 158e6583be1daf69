package com.dordalia.snow.health.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

    /**
     * The data in gzip format, or null if compressing fails.
     */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Whether the data starts with the gzip magic number.
     */
    public static boolean isGzip(byte[] data) {
        if (data == null || data.length < 2) {
            return false;
        }
        int header = (data[0] & 0xff) | ((data[1] & 0xff) << 8);
        return header == GZIPInputStream.GZIP_MAGIC;
    }
}
