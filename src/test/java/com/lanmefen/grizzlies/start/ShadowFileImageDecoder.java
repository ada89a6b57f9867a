/*
 * Replaces ImageDecoder's native creation from a file descriptor on SDK S and later, so images
 * opened from files get a decoder under Robolectric. It wraps the descriptor in a stream and hands
 * it to the stream-based creation, ignoring length and preferAnimation.
 */
package com.lanmefen.grizzlies.start;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's part Robolectric leaves out: its (legacy graphics) image decoder reads a file descriptor in the forms of the older
 * SDKs and reads none of them, so an image opened from a file (ImageView.setImageURI of a file: link, as the app switcher's
 * screenshot) gets no decoder on SDK 35. This one reads the file as the stream it reads images from.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        // A FileInputStream on the descriptor reads from the descriptor's current position, and
        // the stream path buffers it 16 KiB at a time.
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], src);
    }
}
