/*
 * Streams an HTTP response body into a file at the given path and returns that path on success, or
 * an empty string on any I/O failure.
 */
package com.dordalia.snow.health.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtil {
    public static String writeFileToDisk(String fileName,ResponseBody body) {
        try {
            File file = new File(fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // Copies in 4096-byte chunks until read returns -1 at end of stream; if a later
                // read or write fails, the partly written file is left in place.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return fileName;
            } catch (FileNotFoundException e) {
                return "";
            } catch (IOException e) {
                return "";
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // Catches failures from closing the streams in the finally block; such a failure
            // replaces the earlier return, so even a complete copy then yields an empty string.
            return "";
        }
    }
}
