/*
 * Binds a title string and a photo URL onto a cell whose root is a ConstraintLayout holding an
 * image, a background view and a text view. Each setter stores its value, sets a bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose inputs changed. The title sets the text and also the
 * visibility of the text and its background, so both hide when the title is null or empty. The
 * photo URL goes to PicassoHelper.loadPicture.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellGrizzliesHomeBindingImpl extends CellGrizzliesHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellGrizzliesHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views into an array: the root at index 0, then the photo,
        // background and text views. No included layouts or id-only views are registered, so both
        // lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellGrizzliesHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root is kept privately because no binding expression targets it, but its tag must
        // still be cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate the views, so they do
        // not stay on the views.
        this.mboundView0.setTag(null);
        this.photo.setTag(null);
        this.titleBg.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings pass has all
        // targets ready and refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It passes both masks used in executeBindings
                // (0x4 & 0x5 = 4 and 0x4 & 0x6 = 4), so every view is updated.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 35 and 23 route to setTitle and setPhotoUrl. Any other id returns false so the
        // caller knows this layout has no such variable; a non-String value would fail the cast.
        if (35 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setPhotoUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 marks the title as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        // The rebind is only scheduled here; the views change later, when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setPhotoUrl(@Nullable java.lang.String PhotoUrl) {
        this.mPhotoUrl = PhotoUrl;
        synchronized(this) {
            // Bit 0x2 marks the photo URL as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so
        // field-change callbacks are never acted on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during the bind
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String photoUrl = mPhotoUrl;
        int titleViewGONETitleViewVISIBLE = 0;
        boolean titleEmpty = false;

        // 0x5 matches a title change (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                    // read TextUtils.isEmpty(title)
                    titleEmpty = android.text.TextUtils.isEmpty(title);
                if((dirtyFlags & 0x5L) != 0) {
                    if(titleEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
                    titleViewGONETitleViewVISIBLE = ((titleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x6 matches a photo URL change (0x2) or a full invalidate. A title-only change (flags
        // 0x1) therefore does not reload the picture.
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.photo, photoUrl);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.titleBg.setVisibility(titleViewGONETitleViewVISIBLE);
            // The text is still assigned when the title is empty, so the text view never keeps a
            // stale title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleViewGONETitleViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): photoUrl
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
