/*
 * It adds a description and a text value to the frame id. All three are set once in the
 * constructor and never change.
 */
package com.bitmovin.player.model.id3;

/**
 * An ID3 text information frame.
 */
public class TextInformationFrame extends Id3Frame {
    private final String description;
    private final String value;

    public TextInformationFrame(String id, String description, String value) {
        super(id);
        this.description = description;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
