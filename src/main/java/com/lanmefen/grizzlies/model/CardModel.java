/*
 * Parcelable contract for models that supply a name, a photo, a position and a number for
 * card-style display.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcelable;

public interface CardModel extends Parcelable{

    String getFullName();
    Photo getPhoto();
    String getPlayerPosition();
    String getPlayerNumber();

}
