// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.util;

import com.bitmovin.android.exoplayer2.C;

public final class MimeTypes {
    private MimeTypes() {}

    public static final String BASE_TYPE_VIDEO = "video";
    public static final String BASE_TYPE_AUDIO = "audio";
    public static final String BASE_TYPE_TEXT = "text";
    public static final String BASE_TYPE_APPLICATION = "application";
    public static final String VIDEO_MP4 = "video/mp4";
    public static final String VIDEO_WEBM = "video/webm";
    public static final String VIDEO_H264 = "video/avc";
    public static final String VIDEO_H265 = "video/hevc";
    public static final String VIDEO_VP9 = "video/x-vnd.on2.vp9";
    public static final String VIDEO_MP2T = "video/mp2t";
    public static final String AUDIO_MP4 = "audio/mp4";
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String AUDIO_WEBM = "audio/webm";
    public static final String AUDIO_MPEG = "audio/mpeg";
    public static final String AUDIO_AC3 = "audio/ac3";
    public static final String AUDIO_E_AC3 = "audio/eac3";
    public static final String AUDIO_OPUS = "audio/opus";
    public static final String TEXT_VTT = "text/vtt";
    public static final String TEXT_SSA = "text/x-ssa";
    public static final String APPLICATION_MP4 = "application/mp4";
    public static final String APPLICATION_WEBM = "application/webm";
    public static final String APPLICATION_MPD = "application/dash+xml";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String APPLICATION_SS = "application/vnd.ms-sstr+xml";
    public static final String APPLICATION_ID3 = "application/id3";
    public static final String APPLICATION_CEA608 = "application/cea-608";
    public static final String APPLICATION_CEA708 = "application/cea-708";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";
    public static final String APPLICATION_TTML = "application/ttml+xml";
    public static final String APPLICATION_MP4VTT = "application/x-mp4-vtt";
    public static final String APPLICATION_MP4CEA608 = "application/x-mp4-cea-608";
    public static final String APPLICATION_VOBSUB = "application/vobsub";
    public static final String APPLICATION_PGS = "application/pgs";
    public static final String APPLICATION_SCTE35 = "application/x-scte35";
    public static final String APPLICATION_CAMERA_MOTION = "application/x-camera-motion";
    public static final String APPLICATION_EMSG = "application/x-emsg";
    public static final String APPLICATION_DVBSUBS = "application/dvbsubs";
    public static final String APPLICATION_EXIF = "application/x-exif";
    public static final String APPLICATION_ICY = "application/x-icy";

    public static boolean isAudio(String mimeType) { return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType)); }
    public static boolean isVideo(String mimeType) { return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType)); }
    public static boolean isText(String mimeType) { return BASE_TYPE_TEXT.equals(getTopLevelType(mimeType)); }
    public static boolean isApplication(String mimeType) {
        return BASE_TYPE_APPLICATION.equals(getTopLevelType(mimeType));
    }

    public static String getTopLevelType(String mimeType) {
        if (mimeType == null) return null;
        int indexOfSlash = mimeType.indexOf('/');
        return indexOfSlash == -1 ? null : mimeType.substring(0, indexOfSlash);
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return C.TRACK_TYPE_UNKNOWN;
        } else if (isAudio(mimeType)) {
            return C.TRACK_TYPE_AUDIO;
        } else if (isVideo(mimeType)) {
            return C.TRACK_TYPE_VIDEO;
        } else if (isText(mimeType) || APPLICATION_CEA608.equals(mimeType) || APPLICATION_CEA708.equals(mimeType)
                || APPLICATION_MP4CEA608.equals(mimeType) || APPLICATION_SUBRIP.equals(mimeType)
                || APPLICATION_TTML.equals(mimeType) || APPLICATION_MP4VTT.equals(mimeType)
                || APPLICATION_VOBSUB.equals(mimeType) || APPLICATION_PGS.equals(mimeType)
                || APPLICATION_DVBSUBS.equals(mimeType)) {
            return C.TRACK_TYPE_TEXT;
        } else if (APPLICATION_ID3.equals(mimeType) || APPLICATION_EMSG.equals(mimeType)
                || APPLICATION_SCTE35.equals(mimeType)) {
            return C.TRACK_TYPE_METADATA;
        } else if (APPLICATION_CAMERA_MOTION.equals(mimeType)) {
            return C.TRACK_TYPE_CAMERA_MOTION;
        }
        // Types not listed give unknown in this stub, while the library first looks them up among
        // custom MIME types registered with it.
        return C.TRACK_TYPE_UNKNOWN;
    }

    public static int getTrackTypeOfCodec(String codec) {
        return getTrackType(getMediaMimeType(codec));
    }

    public static String getMediaMimeType(String codec) {
        if (codec == null) return null;
        codec = Util.toLowerInvariant(codec.trim());
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) return VIDEO_H264;
        if (codec.startsWith("hev1") || codec.startsWith("hvc1")) return VIDEO_H265;
        if (codec.startsWith("vp9") || codec.startsWith("vp09")) return VIDEO_VP9;
        // Every mp4a codec maps to AAC in this stub, while the library reads the object type after
        // the prefix, so some of them give other audio types such as AUDIO_MPEG.
        if (codec.startsWith("mp4a")) return AUDIO_AAC;
        if (codec.startsWith("ac-3") || codec.startsWith("dac3")) return AUDIO_AC3;
        if (codec.startsWith("ec-3") || codec.startsWith("dec3")) return AUDIO_E_AC3;
        if (codec.startsWith("opus")) return AUDIO_OPUS;
        if (codec.startsWith("wvtt")) return TEXT_VTT;
        if (codec.startsWith("stpp")) return APPLICATION_TTML;
        // Codecs not listed give null in this stub, while the library also knows prefixes such as
        // av01, vp08 and dtsc.
        return null;
    }
}
