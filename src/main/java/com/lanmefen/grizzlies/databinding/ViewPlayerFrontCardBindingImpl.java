/*
 * Binds a CardModel to the player front card. Three id-bearing views fill slots 5 to 7, and
 * mapBindings places the root and the four tagged views in slots 0 to 4. setPlayer sets dirty bit
 * 0, and invalidateAll sets bit 1. When either bit is set, executeBindings reads the number and
 * the photo's large image from the player, guarding against null at each step, then sends the name
 * and position to app text adapters, the number to the text view, and the photo URL to the image
 * loader.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.CardModel;

public class ViewPlayerFrontCardBindingImpl extends ViewPlayerFrontCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views carry no bound values and are found by id; slots 1 to 4 and the root
        // come from tags, so the ids must keep to slots 5 and up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.team_logo, 6);
        sViewsWithIds.put(R.id.rectangle, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewPlayerFrontCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, the highest index 7 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewPlayerFrontCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (closeButton, name, number, photo,
        // position, rectangle, teamLogo), which is why the indices run 5, 3, 2, 1, 4, 7, 6.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.lanmefen.grizzlies.widgets.CustomImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        // Tags are cleared only on the views located by tag during mapping: the root, name,
        // number, photo and position.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.number.setTag(null);
        this.playerFrontCardPhoto.setTag(null);
        this.position.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 requests a full refresh and lies inside the 0x3 mask, so the first pass
                // runs even before any player is set.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 24 is the binding id for player; any other id returns false so the caller knows the
        // value was not accepted.
        if (24 == variableId) {
            setPlayer((com.lanmefen.grizzlies.model.CardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * notifyPropertyChanged(24) informs listeners of the player property, and requestRebind
     * schedules the binding pass instead of running it at once.
     */
    @Override
    public void setPlayer(@Nullable CardModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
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
        // The flags are copied and cleared under the lock, so a setPlayer made during this pass
        // sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.grizzlies.model.CardModel player = mPlayer;
        // These defaults stand when player or its photo is null, so the number text and the image
        // URL become null rather than throwing.
        com.lanmefen.grizzlies.model.Photo playerPhoto = null;
        java.lang.String playerNumber = null;
        java.lang.String playerPhotoLarge = null;
        boolean playerPhotoJavaLangObjectNull = false;

        // Bits 0x1 and 0x2 are the only ones that mark input changes; the higher bits are worked
        // out below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null player, both number and photo stay null.
                if (player != null) {
                    // read player.playerNumber
                    playerNumber = player.getPlayerNumber();
                    // read player.photo
                    playerPhoto = player.getPhoto();
                }


                // read player.photo != null
                playerPhotoJavaLangObjectNull = (playerPhoto) != (null);
            // Bits 0x8 and 0x4 record which side of the photo-not-null choice applies; they are
            // set only in the local copy and never stored back into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(playerPhotoJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Only the true branch reads the large image. Example: a player whose photo is
                // null gets bit 0x4, so playerPhotoLarge stays null and loadPicture receives null.
                if ((dirtyFlags & 0x8L) != 0) {

                        if (playerPhoto != null) {
                            // read player.photo.large
                            playerPhotoLarge = playerPhoto.getLarge();
                        }
                }
        }
        // The same mask as above, so every view is rewritten on each pass that has a change or a
        // full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // The name and position adapters receive the whole player, including null, and decide
            // the displayed text themselves.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setNameOnFrontCard(this.name, player);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, playerNumber);
            // Receives the large photo URL, or null when the player or its photo is missing.
            com.lanmefen.grizzlies.utils.PicassoHelper.loadPicture(this.playerFrontCardPhoto, playerPhotoLarge);
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setPositionOnFrontCard(this.position, player);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
        flag 2 (0x4L): player.photo != null ? player.photo.large : null (false branch)
        flag 3 (0x8L): player.photo != null ? player.photo.large : null (true branch)
    flag mapping end*/
}
