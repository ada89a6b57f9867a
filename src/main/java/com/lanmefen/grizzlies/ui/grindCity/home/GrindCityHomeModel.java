/*
 * Empty marker interface that types the home adapter's item list, whose rows are then told apart
 * by concrete class.
 */
package com.lanmefen.grizzlies.ui.grindCity.home;

public interface GrindCityHomeModel {
}
