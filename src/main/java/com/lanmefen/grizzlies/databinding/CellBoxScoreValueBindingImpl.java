/*
 * Binds one PlayerWithStats to a row of nine text views inside a LinearLayout. setPlayer stores
 * the player, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings then reads and clears the dirty flags under the object lock and, if either bit
 * was set, turns the stats into strings and writes every view. The only state shared between
 * threads is mDirtyFlags, and every access to it holds the lock on this.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellBoxScoreValueBindingImpl extends CellBoxScoreValueBinding {

    /**
     * Both static tables are null because the layout has no included layouts and no views that are
     * looked up by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * The 10 slots in the bindings array are the root LinearLayout at index 0 and the nine tagged
     * text views at indexes 1 to 9.
     */
    public CellBoxScoreValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CellBoxScoreValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast in the argument order the superclass constructor expects, so
        // reordering these lines would wire the wrong view to a field or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find each view, so the views keep no leftover
        // tag.
        this.ast.setTag(null);
        this.fg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.min.setTag(null);
        this.name.setTag(null);
        this.pf.setTag(null);
        this.pos.setTag(null);
        this.pts.setTag(null);
        this.reb.setTag(null);
        this.tpp.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same root returns this
        // instance.
        setRootTag(root);
        // Forces a first bind with no player, so the views show defaults before setPlayer is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending player bit is dropped, but 0x2 alone still
                // passes the 0x3 mask and every view is rewritten.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1L, so a fresh binding reports pending work until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the variable id for player; any other id returns false so the caller can try
        // another binding.
        if (24 == variableId) {
            setPlayer((com.lanmefen.grizzlies.model.game.PlayerWithStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.lanmefen.grizzlies.model.game.PlayerWithStats Player) {
        // Only the flag update is locked, and the field itself is written before the lock is
        // taken.
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of property 24 that the player reference changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a PlayerWithStats do not trigger a
        // rebind; only a new setPlayer call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setPlayer call during this pass sets
            // a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerPtsPlayerJavaLangStringEmpty = null;
        com.lanmefen.grizzlies.model.game.PlayerWithStats player = mPlayer;
        // These zero defaults mean a null player shows "0" in each stat view and "0-0" in the two
        // ratio views, while num stays null.
        int playerFga = 0;
        int playerTpa = 0;
        int playerAst = 0;
        int playerPts1 = 0;
        int playerFgm = 0;
        java.lang.String playerFgPlayerFgmJavaLangStringEmptyJav = null;
        java.lang.String playerAstJavaLangStringEmpty = null;
        int playerReb = 0;
        int playerTpm = 0;
        int playerPf = 0;
        int playerMin = 0;
        java.lang.String playerTppPlayerTppJavaLangStringEmptyJa = null;
        java.lang.String playerRebPlayerRebJavaLangStringEmptyJav = null;
        java.lang.String playerMinPlayerMinJavaLangStringEmptyJa = null;
        java.lang.String playerPfJavaLangStringEmpty = null;
        java.lang.String num = null;

        // 0x3 covers both the player bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (player != null) {
                    // read player.pts
                    playerPts1 = player.getPts();
                    // read player.tpa
                    playerTpa = player.getTpa();
                    // read player.pf
                    playerPf = player.getPf();
                    // read player.fgm
                    playerFgm = player.getFgm();
                    // read player.fga
                    playerFga = player.getFga();
                    // read player.ast
                    playerAst = player.getAst();
                    // read player.num
                    num = player.getNum();
                    // read player.reb
                    playerReb = player.getReb();
                    // read player.tpm
                    playerTpm = player.getTpm();
                    // read player.min
                    playerMin = player.getMin();
                }
            // Concatenating with "" gives the decimal text, so 23 points becomes "23".
            playerPtsPlayerJavaLangStringEmpty = ("") + (playerPts1);
            playerPfJavaLangStringEmpty = ("") + (playerPf);
            playerAstJavaLangStringEmpty = ("") + (playerAst);
            playerRebPlayerRebJavaLangStringEmptyJav = ("") + (playerReb);
            playerMinPlayerMinJavaLangStringEmptyJa = ("") + (playerMin);
            // made - attempted
            playerFgPlayerFgmJavaLangStringEmptyJav = ((playerFgm) + ("-")) + (playerFga);
            // For example, 3 threes made out of 7 tried gives "3-7".
            playerTppPlayerTppJavaLangStringEmptyJa = ((playerTpm) + ("-")) + (playerTpa);
        }
        // The same mask is tested again, which keeps every read of the player ahead of every write
        // to a view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ast, playerAstJavaLangStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fg, playerFgPlayerFgmJavaLangStringEmptyJav);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.min, playerMinPlayerMinJavaLangStringEmptyJa);
            // The name view gets the whole player object, which can be null, and the app's adapter
            // formats it.
            com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters.setPlayerShortFullName(this.name, player);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pf, playerPfJavaLangStringEmpty);
            // The pos view is given the num string, so it stays null when no player is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pos, num);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pts, playerPtsPlayerJavaLangStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reb, playerRebPlayerRebJavaLangStringEmptyJav);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tpp, playerTppPlayerTppJavaLangStringEmptyJa);
        }
    }
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
    flag mapping end*/
}
