package com.philips.lighting.hue.activity.actionbar;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files into a directory.
 */
public class FileCopier {

    private static final String logTag = FileCopier.class.getSimpleName();

    /**
     * Copies the source file into the destination directory, creating the directory if needed.
     */
    public static void copyDirectory(final File source, final File destination) {
        InputStream input = null;
        OutputStream output = null;
        try {
            // The mkdirs result goes unchecked; a directory that can't be made surfaces as an
            // exception when the output stream is opened.
            if (!destination.exists()) {
                // Create the directory and its parents if it doesn't exist
                destination.mkdirs();
            }
            input = new FileInputStream(source);
            output = new FileOutputStream(new File(destination, source.getName()));
            copyStream(input, output);
        } catch (Exception ex) {
            ex.getMessage();
            ViewUtils.logError();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Nothing further to do if closing fails.
            }
        }
    }

    private static void copyStream(InputStream input, OutputStream output) {
        if (input != null && output != null) {
            try {
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] mBuffer = new byte[1024];
                int length;
                // Copy the bits from the input to the output stream.
                while ((length = input.read(mBuffer)) != -1) {
                    output.write(mBuffer, 0, length);
                }
                input.close();
                output.flush();
                output.close();
            } catch (Exception ex) {
                ex.getMessage();
                ViewUtils.logError();
            }
        }
    }
}
