/*
 * Declares the views and three bindable values for the cell_game_event layout: a GameEvent and the
 * two ints mTeamColor and mTeamLogo. A subclass implements the three setters and the view updates,
 * and each getter returns whatever was last stored in its field. Static inflate and bind methods
 * create or attach the binding for R.layout.cell_game_event. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
package com.lanmefen.grizzlies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.game.GameEvent;

public abstract class CellGameEventBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView clock;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView message;
    @NonNull
    public final android.view.View pointMarker;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView score;
    @Bindable
    protected GameEvent mEvent;
    /**
     * Both ints are primitives, so they read 0 until their setters are called and have no null
     * state.
     */
    @Bindable
    protected int mTeamColor;
    @Bindable
    protected int mTeamLogo;

    protected CellGameEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView clock
        , androidx.appcompat.widget.AppCompatImageView logo
        , androidx.appcompat.widget.AppCompatTextView message
        , android.view.View pointMarker
        , androidx.appcompat.widget.AppCompatTextView score
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clock = clock;
        this.logo = logo;
        this.message = message;
        this.pointMarker = pointMarker;
        this.score = score;
    }
    /**
     * Event may be null, in which case getEvent returns null.
     */
    public abstract void setEvent(@Nullable GameEvent Event);
    @Nullable
    public GameEvent getEvent() {
        return mEvent;
    }
    /**
     * Takes a raw int; how the value is used is left to the implementing subclass.
     */
    public abstract void setTeamColor(int TeamColor);
    public int getTeamColor() {
        return mTeamColor;
    }
    public abstract void setTeamLogo(int TeamLogo);
    public int getTeamLogo() {
        return mTeamLogo;
    }

    @NonNull
    public static CellGameEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGameEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellGameEventBinding>inflateInternal(inflater, R.layout.cell_game_event, root, attachToRoot, component);
    }
    @NonNull
    public static CellGameEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellGameEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root view is returned detached.
        return ViewDataBinding.<CellGameEventBinding>inflateInternal(inflater, R.layout.cell_game_event, null, false, component);
    }
    public static CellGameEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellGameEventBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view with this layout id and casts it to this type.
        return (CellGameEventBinding)bind(component, view, R.layout.cell_game_event);
    }
}
