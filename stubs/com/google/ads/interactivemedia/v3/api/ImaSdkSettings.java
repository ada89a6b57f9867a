// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

public interface ImaSdkSettings {
    String getPlayerType();
    void setPlayerType(String playerType);
    String getPlayerVersion();
    void setPlayerVersion(String playerVersion);
    boolean getAutoPlayAdBreaks();
    void setAutoPlayAdBreaks(boolean autoPlayAdBreaks);
    boolean isDebugMode();
    void setDebugMode(boolean debugMode);
    String getLanguage();
    void setLanguage(String language);
}
