package com.alnovex.emkitmanager.emkit.holder;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.model.EmkitErrorCode;

/**
 * Returns the fragment to show for a requested view, or an emkit error code when none can be
 * built.
 */
public interface EmviewDisplayNotifier {
    /** Success case: There should be a fragment to be displayed */
    void success(Fragment fragment);


    /** Failure case: there are errors */
    void failure(EmkitErrorCode emkitErrorCode);

}
