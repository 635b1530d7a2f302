// Stand-in for Walle (com.meituan.android.walle, not served by any registry): only the members this app calls.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /**
     * Reads the "channel" of the JSON that Walle writes into the APK Signing Block of the installed
     * APK (the block sits right before the ZIP central directory); null when there is none.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long eocd = apk.length() - 22;
            while (eocd >= 0 && le(apk, eocd, 4) != 0x06054b50L) {
                eocd--;
            }
            if (eocd < 0) {
                return null;
            }
            long centralDir = le(apk, eocd + 16, 4);
            byte[] magic = new byte[16];
            apk.seek(centralDir - 16);
            apk.readFully(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            long pos = centralDir - le(apk, centralDir - 24, 8);
            while (pos < centralDir - 24) {
                long length = le(apk, pos, 8);
                if (le(apk, pos + 8, 4) == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) length - 4];
                    apk.seek(pos + 12);
                    apk.readFully(value);
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
                pos += 8 + length;
            }
        } catch (IOException | JSONException e) {
            return null;
        }
        return null;
    }

    /** Reads an unsigned little-endian number of size bytes at pos. */
    private static long le(RandomAccessFile file, long pos, int size) throws IOException {
        file.seek(pos);
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (long) file.read() << (8 * i);
        }
        return value;
    }
}
