// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.os.Handler;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import java.io.IOException;

public interface MediaSource {

    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    final class MediaPeriodId {
        public final Object periodUid;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;
        public final int nextAdGroupIndex;

        public MediaPeriodId(Object periodUid) { this(periodUid, C.INDEX_UNSET); }

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this(periodUid, C.INDEX_UNSET, C.INDEX_UNSET, windowSequenceNumber, C.INDEX_UNSET);
        }

        private MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber,
                int nextAdGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = nextAdGroupIndex;
        }

        /**
         * This stub builds a new id even when newPeriodUid equals periodUid, while ExoPlayer
         * returns this in that case.
         */
        public MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
            return new MediaPeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber,
                    nextAdGroupIndex);
        }

        /**
         * The public constructors here always leave adGroupIndex unset, so isAd is false for every
         * id they build. ExoPlayer also offers public constructors that take ad indices.
         */
        public boolean isAd() { return adGroupIndex != C.INDEX_UNSET; }

        @Override public boolean equals(Object obj) {
            if (!(obj instanceof MediaPeriodId)) return false;
            MediaPeriodId o = (MediaPeriodId) obj;
            return periodUid.equals(o.periodUid) && adGroupIndex == o.adGroupIndex
                    && adIndexInAdGroup == o.adIndexInAdGroup && windowSequenceNumber == o.windowSequenceNumber
                    && nextAdGroupIndex == o.nextAdGroupIndex;
        }

        @Override public int hashCode() {
            int result = 527 + periodUid.hashCode();
            result = 31 * result + adGroupIndex;
            result = 31 * result + adIndexInAdGroup;
            result = 31 * result + (int) windowSequenceNumber;
            return 31 * result + nextAdGroupIndex;
        }
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    default Object getTag() { return null; }

    void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener);

    void maybeThrowSourceInfoRefreshError() throws IOException;

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void releasePeriod(MediaPeriod mediaPeriod);

    void releaseSource(MediaSourceCaller caller);
}
