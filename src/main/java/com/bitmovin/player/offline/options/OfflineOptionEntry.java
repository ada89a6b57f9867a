/*
 * Holds the descriptive fields common to every track option, plus a state and a pending action
 * chosen by the caller. setAction checks the requested action against the current state. It
 * refuses a download of something already downloaded or downloading, and a delete of something not
 * downloaded or already being deleted. Subclasses add their own fields and implement clone by
 * passing every field except the action back through their package-private constructors.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.player.IllegalOperationException;

/**
 * Base class for all other classes that represents options
 */
@SuppressWarnings("WeakerAccess")
public abstract class OfflineOptionEntry {
    private final String id;
    private final int bitrate;
    private final String mimeType;
    private final String codecs;
    private final String language;

    /**
     * Identifies the track to the download layer; only code in this package can read it.
     */
    private StreamKey streamKey;

    private OfflineOptionEntryState state;
    /**
     * Marked transient, so serializers that honour the modifier leave it out; clones don't carry
     * it either.
     */
    private transient OfflineOptionEntryAction action;

    OfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        this.id = id;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.language = language;
        this.streamKey = streamKey;
        this.state = state;
    }

    StreamKey getStreamKey() {
        return this.streamKey;
    }

    /**
     * Returns the action associated with the option
     */
    public OfflineOptionEntryAction getAction() {
        return action;
    }

    /**
     * Return the bit rate
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * Return the codecs string
     */
    public String getCodecs() {
        return codecs;
    }

    /**
     * Returns the id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns the mime type
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns the current state
     */
    public OfflineOptionEntryState getState() {
        return state;
    }

    /**
     * Sets an action associated with the option
     * @param action to be performed
     * @throws IllegalOperationException when an action is invalid or cannot be performed
     */
    public void setAction(OfflineOptionEntryAction action) throws IllegalOperationException {
        // A null action clears any earlier choice and is accepted whatever the state.
        if (action == null) {
            this.action = null;
            return;
        }

        // Only the listed pairs are refused. For example, DOWNLOADED with DELETE passes, and
        // DOWNLOADING with DELETE passes too. Any state not named here accepts every action. A
        // null state throws NullPointerException at this switch.
        switch (state) {
            case DOWNLOADED:
                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                } 
                break;

            case DOWNLOADING:
                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                }
                break;

            case NOT_DOWNLOADED:
                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an not downloaded asset");
                }
                break;

            case DELETING:
                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                }
                break;
        }

        // This line is reached only when no check above threw, so a refused action leaves the
        // earlier action in place.
        this.action = action;
    }

    /**
     * Declared abstract so each subclass must rebuild itself; the overrides narrow the return type
     * to their own class.
     */
    @Override
    protected abstract Object clone();
}
