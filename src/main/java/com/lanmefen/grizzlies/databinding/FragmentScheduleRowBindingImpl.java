/*
 * Binds one schedule row by mapping the inflated row's views into the superclass fields and
 * holding four bound values: a Game and three show flags. On each rebind it writes team names or
 * scores, the date, logos, promo text, the home/away label colour and button visibility into those
 * views. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views whose masks
 * overlap them. invalidateAll sets a bit that every mask shares, so the first pass, queued from
 * the constructor, fills every view.
 */
package com.lanmefen.grizzlies.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.widgets.VerticalTextView;

public class FragmentScheduleRowBindingImpl extends FragmentScheduleRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression, and they get slots 12 to 15. Slots 0
        // to 11 hold the root and the ten views that executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_container, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.line2, 14);
        sViewsWithIds.put(R.id.padding_view, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentScheduleRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array, one slot per root, bound view and id-only view; the
        // private constructor then casts the slots into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot mapBindings gave that view; a wrong index either throws
        // ClassCastException or wires a field to the wrong view.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[7]
            , (ConstraintLayout) bindings[12]
            , (VerticalTextView) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[10]
            , (Space) bindings[9]
            , (AppCompatTextView) bindings[8]
            );
        // Only the views that bindings write to have their tag cleared after mapping; the id-only
        // views in slots 12 to 15 are left untouched.
        this.awayLogo.setTag(null);
        this.awayTeam.setTag(null);
        this.buyTicketsButton.setTag(null);
        this.date.setTag(null);
        this.homeAwayLabel.setTag(null);
        this.homeLogo.setTag(null);
        this.homeTeam.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promoText.setTag(null);
        this.recapButton.setTag(null);
        this.recapSpaceButton.setTag(null);
        this.tuneInBtn.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the row is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to no variable, but every mask in executeBindings (0x11, 0x12,
                // 0x14, 0x18) includes it, so all views are rewritten from the current fields.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that a setter or invalidateAll set and executeBindings has not yet consumed
            // means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same variable ids the setters pass to notifyPropertyChanged, and an
        // unknown id returns false without changing anything. Passing null for ids 29, 28 or 27
        // throws NullPointerException when it is unboxed to boolean.
        if (29 == variableId) {
            setShowTuneIn((boolean) variable);
        }
        else if (28 == variableId) {
            setShowRecap((boolean) variable);
        }
        else if (27 == variableId) {
            setShowBuyTickets((boolean) variable);
        }
        else if (10 == variableId) {
            setGame((Game) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the field, set its own dirty bit under the lock,
     * notify listeners with its variable id and queue a rebind. Several setter calls before the
     * next pass are therefore folded into one bind.
     */
    @Override
    public void setShowTuneIn(boolean ShowTuneIn) {
        this.mShowTuneIn = ShowTuneIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setShowRecap(boolean ShowRecap) {
        this.mShowRecap = ShowRecap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setShowBuyTickets(boolean ShowBuyTickets) {
        this.mShowBuyTickets = ShowBuyTickets;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setGame(Game game) {
        this.mGame = game;
        synchronized(this) {
            // Besides invalidateAll, 0x8 is the only bit that reaches the game mask 0x18. Setting
            // the same Game again still rewrites every game-dependent view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a setter that runs during this
        // pass sets a fresh bit and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showTuneIn = mShowTuneIn;
        boolean showRecap = mShowRecap;
        boolean showBuyTickets = mShowBuyTickets;
        Game game = mGame;
        int showTuneInViewVISIBLEViewGONE = 0;
        int showRecapViewVISIBLEViewGONE = 0;
        int showBuyTicketsViewVISIBLEViewGONE = 0;
        int homeAwayLabelColor = 0;
        boolean isHome = false;
        boolean gameStatusEquals3 = false;
        java.lang.String gameStatus = null;
        java.lang.String gameHomeTeam = null;
        java.lang.String gameVisitorTeam = null;
        java.lang.String gamePromotionalText = null;
        java.lang.String gameHomeScore = null;
        java.lang.String gameVisitorScore = null;
        java.lang.String gameShortDate = null;
        java.lang.String gameLongDate = null;
        java.lang.String homeTeamText = null;
        java.lang.String awayTeamText = null;
        java.lang.String dateText = null;

        if ((dirtyFlags & 0x11L) != 0) {
                if (dirtyFlags != 0) {
                    // These high bits record which branch each choice took. Of them, only 0x400,
                    // 0x4000, 0x20000 and 0x40000 are tested later, where they decide which Game
                    // getters are called.
                    if (showTuneIn) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read showTuneIn ? View.VISIBLE : View.GONE
                    showTuneInViewVISIBLEViewGONE = ((showTuneIn) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
                if (dirtyFlags != 0) {
                    if (showRecap) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read showRecap ? View.VISIBLE : View.GONE
                    showRecapViewVISIBLEViewGONE = ((showRecap) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {
                if (dirtyFlags != 0) {
                    if (showBuyTickets) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read showBuyTickets ? View.VISIBLE : View.GONE
                    showBuyTicketsViewVISIBLEViewGONE = ((showBuyTickets) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x18L) != 0) {
                // With a null game every string stays null and isHome stays false, so the texts
                // are cleared and the label falls back to light_blue.
                if (game != null) {
                    // read game.homeTeam
                    gameHomeTeam = game.getHomeTeam();
                    // read game.isHome
                    isHome = game.isHome();
                    // read game.status
                    gameStatus = game.getStatus();
                    // read game.promotionalText
                    gamePromotionalText = game.getPromotionalText();
                    // read game.visitorTeam
                    gameVisitorTeam = game.getVisitorTeam();
                }
                // isHome picks the label background: dark_blue for a home game and light_blue
                // otherwise, both read through the label view's resources.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (isHome) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read isHome ? dark_blue : light_blue
                homeAwayLabelColor = ((isHome) ? (getColorFromResource(homeAwayLabel, R.color.dark_blue)) : (getColorFromResource(homeAwayLabel, R.color.light_blue)));

                // A null status leaves gameStatusEquals3 false, so the row shows team names and
                // the long date.
                if (gameStatus != null) {
                    // read game.status.equals("3")
                    gameStatusEquals3 = gameStatus.equals("3");
                }
                // status "3" shows scores and the short date instead of team names and the long date
                if((dirtyFlags & 0x18L) != 0) {
                    // The "3" branch sets the bits for homeScore, visitorScore and shortDate, and
                    // the other branch sets the bit for longDate, so only the getters for the
                    // chosen branch run below.
                    if(gameStatusEquals3) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                if (game != null) {
                    // read game.visitorScore
                    gameVisitorScore = game.getVisitorScore();
                }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                if (game != null) {
                    // read game.shortDate
                    gameShortDate = game.getShortDate();
                }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
                if (game != null) {
                    // read game.longDate
                    gameLongDate = game.getLongDate();
                }
        }
        if ((dirtyFlags & 0x400L) != 0) {
                if (game != null) {
                    // read game.homeScore
                    gameHomeScore = game.getHomeScore();
                }
        }
        // Example: status "3" with homeScore "101" and visitorScore "99" puts "101" in homeTeam,
        // "99" in awayTeam and the short date in date. Status "1" puts the two team names and the
        // long date there instead.
        if ((dirtyFlags & 0x18L) != 0) {
                homeTeamText = ((gameStatusEquals3) ? gameHomeScore : gameHomeTeam);
                awayTeamText = ((gameStatusEquals3) ? gameVisitorScore : gameVisitorTeam);
                dateText = ((gameStatusEquals3) ? gameShortDate : gameLongDate);
        }
        // Logos are always loaded from the team names, even when the texts show scores.
        if ((dirtyFlags & 0x18L) != 0) {
            PicassoHelper.loadTeamLogo(this.awayLogo, gameVisitorTeam);
            TextViewBindingAdapter.setText(this.awayTeam, awayTeamText);
            TextViewBindingAdapter.setText(this.date, dateText);
            ViewBindingAdapter.setBackground(this.homeAwayLabel, Converters.convertColorToDrawable(homeAwayLabelColor));
            PicassoHelper.loadTeamLogo(this.homeLogo, gameHomeTeam);
            TextViewBindingAdapter.setText(this.homeTeam, homeTeamText);
            TextViewBindingAdapter.setText(this.promoText, gamePromotionalText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The recapSpaceButton Space follows the buy-tickets flag, not the recap flag, so it
            // shows and hides together with the buy tickets button.
            this.buyTicketsButton.setVisibility(showBuyTicketsViewVISIBLEViewGONE);
            this.recapSpaceButton.setVisibility(showBuyTicketsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.recapButton.setVisibility(showRecapViewVISIBLEViewGONE);
        }
        // Each visibility is written only when its own flag or the invalidate flag is set, so
        // changing one show flag leaves the other buttons as they are.
        if ((dirtyFlags & 0x11L) != 0) {
            this.tuneInBtn.setVisibility(showTuneInViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showTuneIn
        flag 1 (0x2L): showRecap
        flag 2 (0x4L): showBuyTickets
        flag 3 (0x8L): game
        flag 4 (0x10L): null
    */
}
