// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException() { super(); }
    public ParserException(String message) { super(message); }
    public ParserException(Throwable cause) { super(cause); }
    public ParserException(String message, Throwable cause) { super(message, cause); }
}
