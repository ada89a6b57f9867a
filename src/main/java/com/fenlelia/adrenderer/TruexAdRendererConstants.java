/*
 * Event names the renderer emits to its listeners, together with the two stream-position values
 * used in the config request.
 */
package com.fenlelia.adrenderer;

public final class TruexAdRendererConstants {
    public static final String AD_COMPLETED         = "AD_COMPLETED";
    public static final String AD_ERROR             = "AD_ERROR";
    public static final String AD_STARTED           = "AD_STARTED";
    public static final String AD_FREE_POD          = "AD_FREE_POD";
    public static final String NO_ADS_AVAILABLE     = "NO_ADS_AVAILABLE";
    public static final String OPT_IN               = "OPT_IN";
    public static final String OPT_OUT              = "OPT_OUT";
    public static final String POPUP_WEBSITE        = "POPUP_WEBSITE";
    public static final String USER_CANCEL          = "USER_CANCEL";

    public static final String SKIP_CARD_SHOWN      = "SKIP_CARD_SHOWN";

    /**
     * init keeps PREROLL and maps any other stream position to MIDROLL before sending it as
     * stream_position.
     */
    public static final String PREROLL              = "preroll";
    public static final String MIDROLL              = "midroll";
}
