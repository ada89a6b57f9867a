/*
 * Static converters from the media engine's metadata entries to the player's Metadata model. ID3
 * text frames keep id, description and value, and other ID3 frames become binary frames holding
 * their payload bytes. emsg entries keep scheme, value, duration, id and data, and an SCTE tag
 * becomes a one-entry list. Entries of any other type are dropped, so the result can be shorter
 * than the input, or empty.
 */
package com.bitmovin.player.util.equality;

import com.bitmovin.android.exoplayer2.source.hls.playlist.ScteTag;
import com.bitmovin.player.model.Metadata;
import com.bitmovin.player.model.emsg.EventMessage;
import com.bitmovin.player.model.id3.BinaryFrame;
import com.bitmovin.player.model.id3.TextInformationFrame;
import com.bitmovin.player.model.scte.ScteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the media engine's metadata into the player's metadata model.
 */
public final class MetadataConverter {
    private MetadataConverter() {
    }

    public static Metadata convertId3Metadata(com.bitmovin.android.exoplayer2.metadata.Metadata metadata) {
        List<Metadata.Entry> entries = new ArrayList<>();
        for (int i = 0; i < metadata.length(); i++) {
            com.bitmovin.android.exoplayer2.metadata.Metadata.Entry entry = metadata.get(i);
            // The text frame check must come first because a text frame is also an Id3Frame; in
            // the reverse order, text frames would turn into binary frames.
            if (entry instanceof com.bitmovin.android.exoplayer2.metadata.id3.TextInformationFrame) {
                com.bitmovin.android.exoplayer2.metadata.id3.TextInformationFrame frame =
                        (com.bitmovin.android.exoplayer2.metadata.id3.TextInformationFrame) entry;
                entries.add(new TextInformationFrame(frame.id, frame.description, frame.value));
            } else if (entry instanceof com.bitmovin.android.exoplayer2.metadata.id3.Id3Frame) {
                com.bitmovin.android.exoplayer2.metadata.id3.Id3Frame frame =
                        (com.bitmovin.android.exoplayer2.metadata.id3.Id3Frame) entry;
                // A frame type that getFrameData does not know still becomes a BinaryFrame, with
                // null data.
                entries.add(new BinaryFrame(frame.id, getFrameData(frame)));
            }
        }
        return new Metadata(entries);
    }

    /**
     * Picks the payload field of each known binary ID3 frame type; any other subclass yields null.
     */
    private static byte[] getFrameData(com.bitmovin.android.exoplayer2.metadata.id3.Id3Frame frame) {
        if (frame instanceof com.bitmovin.android.exoplayer2.metadata.id3.BinaryFrame) {
            return ((com.bitmovin.android.exoplayer2.metadata.id3.BinaryFrame) frame).data;
        } else if (frame instanceof com.bitmovin.android.exoplayer2.metadata.id3.PrivFrame) {
            return ((com.bitmovin.android.exoplayer2.metadata.id3.PrivFrame) frame).privateData;
        } else if (frame instanceof com.bitmovin.android.exoplayer2.metadata.id3.ApicFrame) {
            return ((com.bitmovin.android.exoplayer2.metadata.id3.ApicFrame) frame).pictureData;
        } else if (frame instanceof com.bitmovin.android.exoplayer2.metadata.id3.GeobFrame) {
            return ((com.bitmovin.android.exoplayer2.metadata.id3.GeobFrame) frame).data;
        }
        return null;
    }

    public static Metadata convertEmsgMetadata(com.bitmovin.android.exoplayer2.metadata.Metadata metadata) {
        List<Metadata.Entry> entries = new ArrayList<>();
        for (int i = 0; i < metadata.length(); i++) {
            com.bitmovin.android.exoplayer2.metadata.Metadata.Entry entry = metadata.get(i);
            if (entry instanceof com.bitmovin.android.exoplayer2.metadata.emsg.EventMessage) {
                com.bitmovin.android.exoplayer2.metadata.emsg.EventMessage message =
                        (com.bitmovin.android.exoplayer2.metadata.emsg.EventMessage) entry;
                // Fields keep the engine's units, so durationMs stays in milliseconds.
                entries.add(new EventMessage(message.schemeIdUri, message.value, message.durationMs, message.id, message.messageData));
            }
        }
        return new Metadata(entries);
    }

    public static Metadata convertScteTag(ScteTag tag) {
        // Always exactly one entry, holding the tag's name and value.
        return new Metadata(Collections.singletonList(new ScteMessage(tag.tag, tag.value)));
    }
}
