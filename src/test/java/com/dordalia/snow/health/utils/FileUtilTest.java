/*
 * Checks FileUtil.writeFileToDisk, which writes a response body to the given path and returns that
 * path, or returns an empty string when the file cannot be written.
 */
package com.dordalia.snow.health.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The download of a report file (EcgPdf) rests on FileUtil writing the response body to disk. */
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheBodyAndReturnsThePathOrEmptyWhenItCannot() throws Exception {
        // Byte i holds i cast to byte, so the values repeat every 256; the last one, at index
        // 9999, holds 15.
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        String path = new File(tmp.getRoot(), "report.pdf").getPath();

        assertEquals(path, FileUtil.writeFileToDisk(path, ResponseBody.create(MediaType.parse("application/pdf"), bytes)));
        byte[] written = Files.readAllBytes(new File(path).toPath());
        assertEquals(bytes.length, written.length);
        assertEquals(bytes[9999], written[9999]);

        // The parent folder does not exist, so writing fails and the empty string comes back; the
        // body here has no media type.
        String noDir = new File(tmp.getRoot(), "missing/report.pdf").getPath();
        assertEquals("", FileUtil.writeFileToDisk(noDir, ResponseBody.create(null, bytes)));
    }
}
