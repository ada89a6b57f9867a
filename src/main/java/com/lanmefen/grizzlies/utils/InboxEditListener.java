package com.lanmefen.grizzlies.utils;

import com.lanmefen.grizzlies.model.Inbox.EmkitMessageObjectWrapper;

/**
 * Listener used to select inbox message items
 */

public interface InboxEditListener {
    /**
     * Reports the wrapped message and its new selection state; checked is a boxed Boolean.
     */
    public void onSelectorClick(EmkitMessageObjectWrapper obj, Boolean checked);
}
