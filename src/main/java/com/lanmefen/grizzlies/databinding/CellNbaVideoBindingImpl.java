/*
 * Binds one media item to a video cell: a headline text, a formatted publish date and a thumbnail
 * image. setMedia or setVariable stores the item, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock and pushes the
 * item's fields into the views. Before any item is set, the constructor's invalidateAll still
 * forces one pass, which writes null into all three views.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.utils.PicassoHelper;

public class CellNbaVideoBindingImpl extends CellNbaVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are looked up by resource id and placed in binding slots 4 to 7 of the
        // eight-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_play, 4);
        sViewsWithIds.put(R.id.video_container, 5);
        sViewsWithIds.put(R.id.article_icon, 6);
        sViewsWithIds.put(R.id.share, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellNbaVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CellNbaVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means the media item is read but not observed, so changes
        // inside an item show only after setMedia or invalidateAll.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (FrameLayout) bindings[5]
            , (AppCompatImageView) bindings[1]
            );
        // Tags on the data-bound views are cleared once those views have been mapped into fields.
        this.headline.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.publishedDate.setTag(null);
        this.videoThumbnail.setTag(null);
        setRootTag(root);
        // Sets only the 0x2 bit, replacing the all-ones start value, so the first pass fills every
        // view even if no media is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; it falls inside the 0x3 mask that
                // executeBindings checks.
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
        // 16 is the media variable id, the same one passed to notifyPropertyChanged; any other id
        // is refused by returning false without a change.
        if (16 == variableId) {
            setMedia((Media) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedia(@Nullable Media Media) {
        this.mMedia = Media;
        synchronized(this) {
            // Bit 0x1 marks the media as changed; the views change on the rebind requested below,
            // not during this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step, so a setMedia racing with this pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Media Media = mMedia;
        String mediaListPhoto = null;
        String mediaPublished = null;
        String mediaHeadline = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null media leaves all three values null, so the headline is cleared and the
                // date helper and image loader receive null.
                if (Media != null) {
                    // read com.lanmefen.grizzlies.model.media.Media.headline
                    mediaHeadline = Media.getHeadline();
                    // read com.lanmefen.grizzlies.model.media.Media.published
                    mediaPublished = Media.getPublished();
                    // read com.lanmefen.grizzlies.model.media.Media.listPhoto
                    mediaListPhoto = Media.getListPhoto();
                }
        }
        // Example: after setMedia, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all three views
        // are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.headline, mediaHeadline);
            DateHelper.displayNewsDate(this.publishedDate, mediaPublished);
            PicassoHelper.loadPicture(this.videoThumbnail, mediaListPhoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): media
        flag 1 (0x2L): null
    flag mapping end*/
}
