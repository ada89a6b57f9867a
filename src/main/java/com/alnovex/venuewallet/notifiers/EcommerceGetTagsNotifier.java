/*
 * Callback pair for fetching tags: success delivers an ArrayList of EcommerceTagsList entries,
 * failure carries nothing.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceTagsList;

import java.util.ArrayList;

public interface EcommerceGetTagsNotifier {


    void onGetTagsSuccess(ArrayList<EcommerceTagsList> tagsLists);

    void onGetTagsFailure();
}
