/*
 * Writes a list of thumbnails as a WebVTT document, one cue per thumbnail, with timestamps
 * produced by PlayerUtils.secondsToMs and formatTime. It also rebuilds a Thumbnail so that it
 * points at a sprite URI, adding a fragment that lists whichever of x, y, width and height are
 * set.
 */
package com.bitmovin.player.util.equality;

import android.net.Uri;

import com.bitmovin.player.config.Thumbnail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public final class ThumbnailVtt {
  /**
   * Each cue is written as a blank line, a timing line, then the thumbnail text. For example,
   * start 1.5 and end 3 produce "00:01.5 --> 00:03.0". Closing the writer also closes the given
   * stream, and the writer uses the platform default charset.
   */
  public static void writeVtt(List<Thumbnail> thumbnails, OutputStream outputStream) throws IOException {
    OutputStreamWriter writer = new OutputStreamWriter(outputStream);
    writer.write("WEBVTT\n");

    for (Thumbnail thumbnail : thumbnails) {
      writer.write("\n");
      writer.write(PlayerUtils.formatTime(PlayerUtils.secondsToMs(thumbnail.getStart())) + " --> " + PlayerUtils.formatTime(PlayerUtils.secondsToMs(thumbnail.getEnd())));
      writer.write("\n");
      writer.write(thumbnail.getText());
      writer.write("\n");
    }
    writer.flush();
    writer.close();
  }

  /**
   * Copies the timing and geometry into a new Thumbnail, passing the sprite URI and the URL from
   * buildSpriteUrl.
   */
  public static Thumbnail withSpriteUri(Thumbnail thumbnail, Uri spriteUri) {
    return new Thumbnail(thumbnail.getStart(), thumbnail.getEnd(), thumbnail.getX(), thumbnail.getY(),
      thumbnail.getWidth(), thumbnail.getHeight(), spriteUri,
      buildSpriteUrl(thumbnail.getX(), thumbnail.getY(), thumbnail.getWidth(), thumbnail.getHeight(), spriteUri));
  }

  /**
   * A value of -1 leaves out that coordinate. For example, x=0, y=10, width=-1, height=90 gives
   * "uri#xyh=0,10,90", and all four -1 gives "uri#".
   */
  public static String buildSpriteUrl(int x, int y, int width, int height, Uri spriteUri) {
    StringBuilder uriBuilder = new StringBuilder(spriteUri.toString()).append("#");
    StringBuilder parameterBuilder = new StringBuilder();

    if (x != -1) {
      uriBuilder.append("x");
      parameterBuilder.append(x);
    }

    if (y != -1) {
      uriBuilder.append("y");
      if (parameterBuilder.length() > 0) {
        parameterBuilder.append(",");
      }
      parameterBuilder.append(y);
    }

    if (width != -1) {
      uriBuilder.append("w");
      if (parameterBuilder.length() > 0) {
        parameterBuilder.append(",");
      }
      parameterBuilder.append(width);
    }

    if (height != -1) {
      uriBuilder.append("h");
      if (parameterBuilder.length() > 0) {
        parameterBuilder.append(",");
      }
      parameterBuilder.append(height);
    }

    if (parameterBuilder.length() > 0) {
      uriBuilder.append("=").append(parameterBuilder);
    }

    return uriBuilder.toString();
  }
}
