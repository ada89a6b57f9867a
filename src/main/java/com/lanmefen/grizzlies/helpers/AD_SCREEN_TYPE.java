/*
 * Two ad screen kinds, each exposing a display label ("Me" or "GameDay") through getValue.
 */
package com.lanmefen.grizzlies.helpers;

public enum AD_SCREEN_TYPE {
    ME("Me"),
    GAME_DAY("GameDay");

    private String value;

    private AD_SCREEN_TYPE(final String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
