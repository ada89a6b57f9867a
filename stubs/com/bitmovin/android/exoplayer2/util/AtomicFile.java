// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a file through a backup copy, so that a failed write leaves the previous file readable. */
public final class AtomicFile {
    private final File baseName;
    private final File backupName;

    public AtomicFile(File baseName) {
        this.baseName = baseName;
        this.backupName = new File(baseName.getPath() + ".bak");
    }

    public boolean exists() {
        return baseName.exists() || backupName.exists();
    }

    public void delete() {
        baseName.delete();
        backupName.delete();
    }

    public OutputStream startWrite() throws IOException {
        if (baseName.exists()) {
            if (!backupName.exists()) {
                // A failed rename throws in this stub, while the library only logs it and goes on
                // to write.
                if (!baseName.renameTo(backupName)) {
                    throw new IOException("Couldn't rename file " + baseName + " to backup file " + backupName);
                }
            } else {
                baseName.delete();
            }
        }
        try {
            // A plain FileOutputStream is returned in this stub, not the library's stream that
            // syncs the file to disk when it is closed.
            return new FileOutputStream(baseName);
        } catch (FileNotFoundException e) {
            File parent = baseName.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw new IOException("Couldn't create " + baseName, e);
            }
            return new FileOutputStream(baseName);
        }
    }

    public void endWrite(OutputStream str) throws IOException {
        str.close();
        backupName.delete();
    }

    public InputStream openRead() throws FileNotFoundException {
        if (backupName.exists()) {
            baseName.delete();
            backupName.renameTo(baseName);
        }
        return new FileInputStream(baseName);
    }
}
