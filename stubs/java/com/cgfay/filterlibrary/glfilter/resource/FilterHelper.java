// Stand-in for the CainCamera filter module (com.cgfay.filterlibrary, not served by any registry): only the members this app calls.
package com.cgfay.filterlibrary.glfilter.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FilterHelper {
    /**
     * Unpacks each filter archive in the assets folder "filters" (name.zip) into
     * files/filters/name, once; archives already unpacked are left alone.
     */
    public static void initAssetsFilter(Context context) {
        AssetManager assets = context.getAssets();
        File dir = new File(context.getFilesDir(), "filters");
        try {
            for (String name : assets.list("filters")) {
                File target = new File(dir, name.replaceFirst("\\.zip$", ""));
                if (!name.endsWith(".zip") || target.exists()) {
                    continue;
                }
                try (ZipInputStream zip = new ZipInputStream(assets.open("filters/" + name))) {
                    byte[] buffer = new byte[8192];
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        File file = new File(target, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            for (int n; (n = zip.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e("FilterHelper", "initAssetsFilter", e);
        }
    }
}
