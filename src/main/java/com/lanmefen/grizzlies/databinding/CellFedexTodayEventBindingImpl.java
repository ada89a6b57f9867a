/*
 * Shows a VenueEvent in a today-event cell. The title text and image URL come straight from the
 * event, while the date text and event icon are set by adapter methods that receive the whole
 * event. Binding also tags the root layout with the event. setItem and setVariable record dirty
 * bit 0x1, and invalidateAll records bit 0x2, each followed by a rebind request. executeBindings
 * swaps the flags to zero under the lock and refreshes all five targets if either bit was set.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueEvent;

public class CellFedexTodayEventBindingImpl extends CellFedexTodayEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // info_container is found by id in slot 5 and receives no bindings, so its tag is not
        // cleared below.
        sViewsWithIds.put(R.id.info_container, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public CellFedexTodayEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root, 1 the image, 2 the title, 3 the date, 4 the event icon and 5 the
        // info container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellFedexTodayEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.date.setTag(null);
        this.eventIcon.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Cleared here; executeBindings later replaces this tag with the bound event.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 matches the notifyPropertyChanged call in setItem; any other id is rejected with
        // false.
        if (13 == variableId) {
            setItem((com.lanmefen.grizzlies.model.venue.VenueEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable VenueEvent Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemEventImage1 = null;
        com.lanmefen.grizzlies.model.venue.VenueEvent item = mItem;
        java.lang.String itemEventTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, both strings stay null, yet the adapter calls below still run and
            // receive the null item.
            if (item != null) {
                // read item.eventImage1
                itemEventImage1 = item.getEventImage1();
                // read item.eventTitle
                itemEventTitle = item.getEventTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both the date and the icon adapters receive the possibly null event itself rather
            // than a derived value.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setFedExHomeTime(this.date, item);
            com.lanmefen.grizzlies.utils.data_binding.ViewAdapters.setFedExHomeTime(this.eventIcon, item);
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.image, itemEventImage1);
            // Stores the current event on the root view, where getTag() can read it back; a null
            // item sets the tag to null.
            this.mboundView0.setTag(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemEventTitle);
        }
    }
}
