/*
 * Extends the composite loader to report buffered and buffer-start positions per track type, and
 * lets buffer re-evaluation be switched off. The constructor groups the loaders by primary track
 * type into a sparse array. Per-type queries then take the minimum buffered position or the
 * maximum buffer start across that group. When the type has no loaders, they fall back to the
 * composite's overall value.
 */
package com.bitmovin.player.source

import android.util.SparseArray
import com.bitmovin.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.bitmovin.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoader
import com.bitmovin.android.exoplayer2.source.SequenceableLoader

class BufferAwareCompositeLoader(
    loaders: Array<out SequenceableLoader>
) : CompositeSequenceableLoader(loaders) {

    private val loadersByType = SparseArray<MutableList<SequenceableLoader>>()
    /**
     * Defaults to true, so re-evaluation runs until setReevaluateEnabled(false) is called.
     */
    private var reevaluateEnabled = true
    init {
        groupLoadersByType()
    }

    private fun groupLoadersByType() {
        for (loader in loaders) {
            val trackType = LoaderUtils.getPrimaryTrackType(loader)
            var list = loadersByType[trackType]
            if (list == null) {
                list = ArrayList()
            }
            list.add(loader)
            // Storing the list matters only when it is new; for an existing entry this writes back
            // the same reference.
            loadersByType.put(trackType, list)
        }
    }

    fun setReevaluateEnabled(flag: Boolean) {
        reevaluateEnabled = flag
    }

    fun getAudioBufferedPositionUs() = bufferedPositionForType(TRACK_TYPE_AUDIO)

    fun getVideoBufferedPositionUs() = bufferedPositionForType(TRACK_TYPE_VIDEO)

    fun getVideoBufferStartPositionUs() = bufferStartForType(TRACK_TYPE_VIDEO)

    override fun reevaluateBuffer(positionUs: Long) {
        // While disabled, the superclass pass over the child loaders is skipped entirely.
        if (!reevaluateEnabled) return

        super.reevaluateBuffer(positionUs)
    }

    fun getAudioBufferStartPositionUs() = bufferStartForType(TRACK_TYPE_AUDIO)

    fun bufferedPositionForType(
        trackType: Int
    ): Long {
        val list = loadersByType[trackType] ?: return bufferedPositionUs
        return LoaderUtils.getMinBufferedPositionUs(list, Long.MAX_VALUE)
    }

    fun bufferStartForType(
        trackType: Int
    ): Long {
        val list = loadersByType[trackType] ?: return bufferStartPositionUs
        return LoaderUtils.getMaxBufferStartPositionUs(list, Long.MIN_VALUE)
    }
}
