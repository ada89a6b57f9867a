// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {
    public SubtitleDecoderException(String message) { super(message); }
    public SubtitleDecoderException(Exception cause) { super(cause); }
    public SubtitleDecoderException(String message, Throwable cause) { super(message, cause); }
}
