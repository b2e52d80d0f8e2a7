package com.zenvevia.amp.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stream and file helpers.
 */
public class FileService {

    /**
     * Reads the whole stream as UTF-8 text and closes it; null for a null stream.
     */
    public static String getStringForInputStream(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        try {
            char[] buffer = new char[4096];
            int read;
            // read() returns -1 at the end, which stops the loop. An empty stream gives "".
            while ((read = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
        } finally {
            // Closing the reader also closes the wrapped stream, even when a read throws.
            reader.close();
        }
        return builder.toString();
    }
}
