/*
 * Unpacks a zip stream into a folder, writing each entry only when its resolved path lies inside
 * that folder.
 */
package com.mpaas.cdp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipHelper {
    private ZipHelper() {
    }

    /**
     * Unpacks the zip stream under destDir (which ends with a separator). The stream is closed.
     */
    public static boolean unZip(InputStream in, String destDir) {
        try (ZipInputStream zis = new ZipInputStream(in)) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            // Canonical form with a trailing separator, so a sibling such as /a/bc does not pass
            // the prefix test for /a/b.
            String destPath = new File(destDir).getCanonicalPath() + File.separator;
            while ((entry = zis.getNextEntry()) != null) {
                // destDir is joined by plain concatenation, hence the trailing separator it needs:
                // /a/b/ plus x/y.json gives /a/b/x/y.json, while ../z resolves to /a/z and is
                // skipped.
                File out = new File(destDir + entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zis.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            // True even when entries were skipped; any IOException, including one from a single
            // entry, stops unpacking and gives false.
            return true;
        } catch (IOException e) {
            AdLog.e("unZip", e);
            return false;
        }
    }
}
