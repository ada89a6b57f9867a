/*
 * A finished ParsingLoadable is wrapped so that later stages read a result that setResult can
 * replace. The loaded byte count still comes from the original.
 */
package com.bitmovin.player.media.loading;

import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;

/**
 * A finished parsing load whose result can be replaced, e.g. by a changed copy of the manifest.
 */
public class OverridableParsingLoadable<T> extends ParsingLoadable<T> {
    private final ParsingLoadable<T> original;
    private T result;

    public OverridableParsingLoadable(ParsingLoadable<T> original) {
        // No data source or parser is passed; only the original's data spec and type are taken
        // over.
        super(null, original.dataSpec, original.type, null);
        this.original = original;
        // It starts as the original's result, and setResult replaces it with any value, null
        // included.
        this.result = original.getResult();
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public long bytesLoaded() {
        return original.bytesLoaded();
    }
}
