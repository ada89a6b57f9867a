package com.lanmefen.grizzlies.utils;

/**
 * Callback that receives the item bound to a clicked list row.
 */
public interface RecyclerItemClickListener<T> {
    void onItemClicked(T serializableItem);
}
