/*
 * Binds a VenueEvent to a row that has a photo, an icon, a headline and a publish date. setEvent
 * stores the event, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock, reads the event's image, URL and
 * title, and hides the icon when the URL is empty. Two views that carry no binding expression, the
 * container and the padding view, are found by their ids through sViewsWithIds.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;

public class CellFedexEventBindingImpl extends CellFedexEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps event_container to slot 5 and padding_view to slot 6, so mapBindings can fill those
        // slots from the view ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.event_container, 5);
        sViewsWithIds.put(R.id.padding_view, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;
    public CellFedexEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots: root 0, photo 1, icon 2, headline 3, date 4, plus the two id-only
        // views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellFedexEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags are cleared only on views that carry bound values; the container and padding view
        // were found by id and are left alone.
        this.eventIcon.setTag(null);
        this.headline.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photo.setTag(null);
        this.publishedDate.setTag(null);
        setRootTag(root);
        // Runs a first bind with a null event, which hides the icon because a null URL counts as
        // empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 2L rather than ORing it, and that value still passes the 0x3 mask.
                mDirtyFlags = 2L;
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
        // 7 is the variable id for event; any other id returns false.
        if (7 == variableId) {
            setEvent((com.lanmefen.grizzlies.model.venue.VenueEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.lanmefen.grizzlies.model.venue.VenueEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 7 once the event is stored and flagged.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside the event are not observed, so a rebind happens only through setEvent or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags inside one lock keeps a concurrent setEvent from being
            // lost.
            mDirtyFlags = 0;
        }
        int eventIconVisibility = 0;
        com.lanmefen.grizzlies.model.venue.VenueEvent event = mEvent;
        java.lang.String eventEventTitle = null;
        java.lang.String eventEventImage1 = null;
        java.lang.String eventWebUrl = null;
        boolean eventWebUrlEmpty = false;

        // With a null event all three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (event != null) {
                    // read event.eventImage1
                    eventEventImage1 = event.getEventImage1();
                    // read event.webUrl
                    eventWebUrl = event.getWebUrl();
                    // read event.eventTitle
                    eventEventTitle = event.getEventTitle();
                }

                // read TextUtils.isEmpty(event.webUrl)
                eventWebUrlEmpty = android.text.TextUtils.isEmpty(eventWebUrl);
            if((dirtyFlags & 0x3L) != 0) {
                if(eventWebUrlEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the icon is hidden when the event has no web URL
                eventIconVisibility = ((eventWebUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Stores the bound event, possibly null, in the icon's tag so the icon view carries
            // its event.
            this.eventIcon.setTag(event);
            this.eventIcon.setVisibility(eventIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, eventEventTitle);
            // The photo URL may be null and is passed to the app's Picasso helper as is.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.photo, eventEventImage1);
            // The date adapter receives the whole event, which may be null.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setEventDate(this.publishedDate, event);
        }
    }
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
        flag 2 (0x4L): web URL not empty
        flag 3 (0x8L): web URL empty
    flag mapping end*/
}
