/*
 * Declares one contract: implementers expose a string identifier through getId.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.models;

public interface GrizzliesHomeModel {
    String getId();
}
