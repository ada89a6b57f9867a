/*
 * Extracts a zip archive from the app's assets into a named directory under the UI packages
 * directory, creating folders as needed and overwriting any files already there. Each entry's
 * resolved path is checked against the target directory before anything is written for that entry.
 */
package com.talnelix;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs the runtime's UI packages: each ships as a zip archive in the app's assets (named .mp3
 * so the packager leaves it uncompressed) and is unpacked under
 * SceneGraph.getUIPackagesDirectory()/packageName.
 */
public class PackageManager {

    public static void installPackage(Context context, String assetName, String packageName) throws IOException {
        File target = new File(SceneGraph.getUIPackagesDirectory(), packageName);
        // The trailing separator makes the prefix test exact. With target "/pkgs/ui", an entry
        // that resolves to "/pkgs/ui2/a" does not start with "/pkgs/ui/" and is rejected.
        String targetPath = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry such as "../x" resolves outside the target and aborts the install;
                // entries extracted before it stay on disk.
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Entry outside of package: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here too, because an archive need not contain a
                // directory entry for every folder.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry before getNextEntry moves on.
                    while ((read = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
