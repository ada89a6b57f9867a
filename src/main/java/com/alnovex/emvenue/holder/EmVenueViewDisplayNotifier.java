/*
 * Success hands over a Fragment to show; failure reports an EmkitErrorCode.
 */
package com.alnovex.emvenue.holder;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmVenueViewDisplayNotifier {
    void success(Fragment fragment);
    void failure(EmkitErrorCode errorCode);
}
