// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) { super(cause); }
    }

    public static final class Factory implements DataSource.Factory {
        private TransferListener listener;

        public Factory setListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public FileDataSource createDataSource() {
            FileDataSource dataSource = new FileDataSource();
            if (listener != null) dataSource.addTransferListener(listener);
            return dataSource;
        }
    }

    private RandomAccessFile file;
    private Uri uri;
    private long bytesRemaining;

    public FileDataSource() { super(false); }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            file.seek(dataSpec.position);
            // There is no check for a position past the end of the file, unlike ExoPlayer, which
            // throws EOFException when the remaining length comes out negative.
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        if (readLength == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        try {
            int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
            if (read > 0) {
                bytesRemaining -= read;
                bytesTransferred(read);
            }
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
    }

    @Override public Uri getUri() { return uri; }

    @Override
    public void close() throws FileDataSourceException {
        uri = null;
        try {
            if (file != null) file.close();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            if (file != null) transferEnded();
            file = null;
        }
    }
}
