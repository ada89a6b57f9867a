/*
 * It holds the frame id and answers "ID3" as the metadata type for every subclass, such as
 * BinaryFrame and TextInformationFrame.
 */
package com.bitmovin.player.model.id3;

import com.bitmovin.player.model.Metadata;

/**
 * An ID3 frame, named by its four character id.
 */
public abstract class Id3Frame implements Metadata.Entry {
    public static final String TYPE = "ID3";

    private final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
