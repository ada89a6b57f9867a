/*
 * Row holder that embeds an ad manager banner: the constructor builds a PublisherAdView for the
 * given ad unit, limits it to the standard banner size, starts loading an ad at once and adds it
 * to the row's container.
 */
package com.lanmefen.grizzlies.ui.share;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBinding;

public class GoogleAdsCellViewHolder extends RecyclerView.ViewHolder {

    private PublisherAdView mPublisherAdView;

    public GoogleAdsCellViewHolder(CellGoogleAdvBinding binding, final String advUnitId) {
        super(binding.getRoot());
        mPublisherAdView = new PublisherAdView(binding.conatiner.getContext());
        mPublisherAdView.setAdUnitId(advUnitId);
        mPublisherAdView.setAdSizes(AdSize.BANNER);
        // The ad is requested once per holder, when it is created, since the class has no bind
        // step.
        mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        binding.conatiner.addView(mPublisherAdView);
    }
}
