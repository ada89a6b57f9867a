/*
 * Binds an RSVPEvent to its row. The title and date go to text views, the photo URL is loaded
 * through ImageViewAdapters.loadPictureWithCache, and the RSVP label is shown or removed from
 * layout depending on isRSVPD. setEvent sets dirty bit 0x1 under a lock and requests a rebind.
 * executeBindings takes and clears the bits, reads every field once, then writes all four views.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CellGrizzEventBindingImpl extends CellGrizzEventBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All five views are tagged in the layout, so no id lookup is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CellGrizzEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellGrizzEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are root 0, photo 1, date 2, headline 3 and RSVP text 4, while the parent
        // constructor takes the headline first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.headline.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photo.setTag(null);
        this.publishedDate.setTag(null);
        this.rsvpText.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2, so the row is bound once even if setEvent is never called. That
        // first pass clears the texts and hides the RSVP label.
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
        // Id 7 is the same one setEvent reports through notifyPropertyChanged. Other ids return
        // false.
        if (7 == variableId) {
            setEvent((com.lanmefen.grizzlies.ui.share.events.RSVPEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setEvent(@Nullable com.lanmefen.grizzlies.ui.share.events.RSVPEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Clearing inside the lock lets a setEvent during this pass set a new bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        int eventIsRSVPDViewVISIBLEViewGONE = 0;
        java.lang.String eventTitle = null;
        com.lanmefen.grizzlies.ui.share.events.RSVPEvent event = mEvent;
        java.lang.String eventDate = null;
        boolean eventIsRSVPD = false;
        java.lang.String eventPhoto = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null event all four values keep their defaults: null strings and false.
                if (event != null) {
                    // read event.title
                    eventTitle = event.getTitle();
                    // read event.date
                    eventDate = event.getDate();
                    // read event.isRSVPD()
                    eventIsRSVPD = event.isRSVPD();
                    // read event.photo
                    eventPhoto = event.getPhoto();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventIsRSVPD) {
                        // Only the local copy of the flags changes here. mDirtyFlags stays
                        // cleared.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read event.isRSVPD() ? View.VISIBLE : View.GONE
                eventIsRSVPDViewVISIBLEViewGONE = ((eventIsRSVPD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, eventTitle);
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.loadPictureWithCache(this.photo, eventPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishedDate, eventDate);
            // Visibility is written on every pass, so switching from an RSVP'd event to one that
            // is not RSVP'd hides the label again.
            this.rsvpText.setVisibility(eventIsRSVPDViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
