/*
 * Binds a CardModel into the talent front card: the player's full name goes into the name text,
 * and the player's large photo URL goes through PicassoHelper into the photo view. setPlayer
 * stores the model, sets dirty flag 0x1 and requests a rebind. invalidateAll sets 0x2 for a full
 * rebind. executeBindings takes a snapshot of the flags and clears them, reads the model only when
 * either bit is set, then writes both views.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewTalentFrontCardBindingImpl extends ViewTalentFrontCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without expressions are mapped by id. The photo (slot 1) and the name (slot
        // 2) are found through their tags, which the constructor clears afterwards.
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.close_button, 3);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.team_logo, 4);
        sViewsWithIds.put(com.lanmefen.grizzlies.R.id.rectangle, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewTalentFrontCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots hold the root and five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewTalentFrontCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.lanmefen.grizzlies.widgets.CustomImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags on the name and photo views only served mapBindings, so they are cleared once
        // the views are assigned to fields.
        this.name.setTag(null);
        this.playerFrontCardPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the next pass to rebind both views, even if setPlayer was never
                // called.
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
        // 24 is the generated id of the "player" variable
        if (24 == variableId) {
            // The cast fails if a caller passes this variable id with an object that is not a
            // CardModel.
            setPlayer((com.lanmefen.grizzlies.model.CardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayer(@Nullable com.lanmefen.grizzlies.model.CardModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Sets flag 0x1 under the lock. The view updates wait for the scheduled rebind rather
            // than happening here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under one lock, so a setPlayer call made
        // during this pass sets flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerFullName = null;
        com.lanmefen.grizzlies.model.CardModel player = mPlayer;
        com.lanmefen.grizzlies.model.Photo playerPhoto = null;
        java.lang.String playerPhotoLarge = null;
        boolean playerPhotoNotNull = false;

        // The mask 0x3 covers a player change (0x1) and a full rebind (0x2). Flags 0x4 and 0x8 are
        // set afterwards in the local copy only.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null player leaves playerFullName and playerPhoto null, so the name is set to null
            // and loadPicture receives null.
            if (player != null) {
                // read player.fullName
                playerFullName = player.getFullName();
                // read player.photo
                playerPhoto = player.getPhoto();
            }
            playerPhotoNotNull = (playerPhoto) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (playerPhotoNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // The large URL is read only when a photo exists. For example, a player whose
            // getPhoto() returns null gives playerPhotoLarge == null.
            if (playerPhotoNotNull) {
                // read playerPhoto.large
                playerPhotoLarge = playerPhoto.getLarge();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on any player change or full rebind, so a new player always overwrites both
            // views, null values included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, playerFullName);
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.playerFrontCardPhoto, playerPhotoLarge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
        flag 2 (0x4L): playerPhoto is null
        flag 3 (0x8L): playerPhoto is not null
    flag mapping end*/
}
