/*
 * Persists one DRM license blob in a file through AtomicFile, as a version int, a length int and
 * the Base64 form of the bytes. write(null) and clear delete the file, and read returns null when
 * it is missing.
 */
package com.bitmovin.player.offline.drm;

import android.util.Base64;

import com.bitmovin.android.exoplayer2.util.AtomicFile;
import com.bitmovin.android.exoplayer2.util.Util;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// File layout: version (int), payload length (int), Base64 encoded payload.
public class DrmLicenseStore {

    private final File file;

    private final AtomicFile atomicFile;


    public DrmLicenseStore(File file) {
        this.file = file;
        this.atomicFile = new AtomicFile(file);
    }

    public void clear() throws IOException {
        write(null);
    }

    public byte[] read() throws IOException {
        // A missing file gives null rather than an exception.
        if (!file.exists()) {
            return null;
        }

        InputStream input = null;
        try {
            input = atomicFile.openRead();

            DataInputStream dataInput = new DataInputStream(input);
            int version = dataInput.readInt();
            // Only versions up to 0 are accepted; write stores 0.
            if (version > 0) {
                throw new IOException("Unsupported drm file version: " + version);
            }

            int length = dataInput.readInt();

            byte[] data = new byte[length];
            // A single read must fill the whole buffer, so a truncated payload is rejected.
            if (length != dataInput.read(data)) {
                throw new IOException("Invalid drm file");
            }

            return Base64.decode(data, Base64.DEFAULT);
        } finally {
            Util.closeQuietly(input);
        }
    }

    public void write(byte[] data) throws IOException {
        if (data == null) {
            atomicFile.delete();
            return;
        }

        DataOutputStream output = null;

        try {
            output = new DataOutputStream(atomicFile.startWrite());

            output.writeInt(0);

            // Base64 is applied before the length is written, so the length counts encoded bytes,
            // not license bytes.
            byte[] base64 = Base64.encode(data, Base64.DEFAULT);


            output.writeInt(base64.length);
            output.write(base64);

            // endWrite commits the new content; on any failure before it the stream is closed and
            // the error rethrown.
            atomicFile.endWrite(output);

        } catch (Throwable e) {
            Util.closeQuietly(output);
            throw e;
        }
        Util.closeQuietly((Closeable) null);
    }

}
