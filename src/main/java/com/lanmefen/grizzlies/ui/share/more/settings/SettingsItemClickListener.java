/*
 * Receives a settings row click by title, or a login/logout button click.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

public interface SettingsItemClickListener {

    void onItemClick(String item);

    void onActionButtonClick();

}
