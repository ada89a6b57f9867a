/*
 * Binds a Game to the home game cell. setGame stores the game and sets dirty bit 0, and
 * invalidateAll sets bit 1. When either bit is set, executeBindings hands the game to the app's
 * text and image binding adapters and stores it as the root's tag. No id table exists, so
 * mapBindings fills all three slots from the tagged views it finds under the root.
 */
package com.lanmefen.grizzlies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.model.Game;

public class ViewHomeGameCellBindingImpl extends ViewHomeGameCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; slot 0 (root), slot 1 (logo) and slot 2 (button) all come from
     * tag-based mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewHomeGameCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, the highest index 2 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewHomeGameCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.fiveGameButton.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means a full refresh and bit 0 means the game changed; both fall inside
                // the 0x3 mask that executeBindings tests.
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
        // Id 10 is the binding id for game; any other id returns false so the caller knows the
        // value was not taken.
        if (10 == variableId) {
            setGame((Game) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * notifyPropertyChanged(10) informs listeners of the game property, and requestRebind
     * schedules executeBindings instead of running it at once, so several quick sets lead to one
     * pass.
     */
    @Override
    public void setGame(@Nullable Game Game) {
        this.mGame = Game;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setGame arriving during the pass
        // sets a fresh bit and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.grizzlies.model.Game game = mGame;
        // Example: right after construction dirtyFlags is 0x2, so 0x2 & 0x3 = 2 and the views are
        // bound even though game is still null; the adapters must therefore accept a null game.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setHomeGameValue(this.fiveGameButton, game);
            com.lanmefen.grizzlies.utils.data_binding.ImageViewAdapters.setAwayLogo(this.logo, game);
            // Code holding the root view can read the bound game back through getTag().
            this.mboundView0.setTag(game);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): game
        flag 1 (0x2L): null
    flag mapping end*/
}
