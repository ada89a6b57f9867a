package com.valdano.top.player.videoEngine.tub

import com.bitmovin.player.integration.yospace.Ad
import com.bitmovin.player.integration.yospace.AdBreak
import com.bitmovin.player.model.advertising.Ad as BitmovinAd

class TubAdHelpers {
    companion object {
        /**
         * Keeps only the ads that are the Velnodex Ad subtype, in their original order; any other
         * ads are dropped.
         */
        fun toVideoCreatives(ads: List<BitmovinAd>): List<Ad> {
            return ads.filterIsInstance<Ad>()
        }

        fun toVideoCreatives(adBreak: AdBreak): List<Ad> {
            return toVideoCreatives(adBreak.ads)
        }
    }
}
