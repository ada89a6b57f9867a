/*
 * Entries of any Entry kind sit behind a read-only index. length gives the count, and get(i) takes
 * i from 0 to length() - 1. The entry kinds here return "ID3", "EMSG" or "SCTE" from getType.
 */
package com.bitmovin.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed metadata of the stream: a list of entries of one kind (ID3, EMSG or SCTE).
 */
public class Metadata {
    private final List<Entry> entries;

    public Metadata(List<? extends Entry> entries) {
        // The list is copied, so later changes to the caller's list do not show here.
        this.entries = new ArrayList<>(entries);
    }

    public int length() {
        return entries.size();
    }

    public Entry get(int index) {
        return entries.get(index);
    }

    /**
     * One metadata entry; its type names the kind of metadata.
     */
    public interface Entry {
        String getType();
    }
}
