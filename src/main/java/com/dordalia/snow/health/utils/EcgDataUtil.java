/*
 * Compresses ECG bytes with GZip for upload and Base64-encodes them as text; output that fails the
 * gzip check yields null, or an empty string for the text form.
 */
package com.dordalia.snow.health.utils;

public class EcgDataUtil {

    public static byte[] parseUploadEcgDataByte(byte[] ecgData) {
        byte[] gzipData = GZipUtil.compress(ecgData);
        if (GZipUtil.isGzip(gzipData)) {
            return gzipData;
        } else {
            return null;
        }
    }

    public static String parseUploadEcgData(byte[] ecgData) {
        byte[] gzipData = parseUploadEcgDataByte(ecgData);
        if (gzipData != null) {
            return Base64.encode(gzipData);
        }
        return "";
    }
}
