package com.alnovex.emkitmanager;

import android.annotation.SuppressLint;

import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

/**
 * Suppressed because the WorkRequest constructor and WorkSpec are restricted library APIs.
 */
@SuppressLint("RestrictedApi")
public class EmkitJobCreator extends WorkRequest{

    /**
     * @param id          The id of the {@link WorkRequest}
     * @param workSpec    The {@link WorkSpec} for the {@link WorkRequest}
     * @param tags        The set of tags for the {@link WorkRequest}
     */
    protected EmkitJobCreator(UUID id, WorkSpec workSpec, Set<String> tags) {
        // Id, spec and tags are passed through unchanged.
        super(id, workSpec, tags);
    }
}
