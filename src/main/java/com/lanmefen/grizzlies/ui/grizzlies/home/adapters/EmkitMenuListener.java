/*
 * Click callback type for venue menu items, shared by the menu and hero adapters.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.adapters;

import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

public interface EmkitMenuListener extends RecyclerItemClickListener<VenueMenuItem> {

}
