/*
 * Declares the views and the bindable VenueEvent of the cell_fedex_today_event layout: date and
 * title text, an event icon, an image and an info container view. A subclass implements setItem
 * and the view updates. This class only holds the fields and exposes getItem. It also offers
 * static inflate and bind entry points that pass R.layout.cell_fedex_today_event to
 * ViewDataBinding and cast the result. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import com.lanmefen.grizzlies.model.venue.VenueEvent;

public abstract class CellFedexTodayEventBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView date;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView eventIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final android.view.View infoContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    /**
     * Holds the last event given to setItem, or null before any call.
     */
    @Bindable
    protected VenueEvent mItem;

    protected CellFedexTodayEventBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView date
        , androidx.appcompat.widget.AppCompatImageView eventIcon
        , androidx.appcompat.widget.AppCompatImageView image
        , android.view.View infoContainer
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.eventIcon = eventIcon;
        this.image = image;
        this.infoContainer = infoContainer;
        this.title = title;
    }
    /**
     * Null is allowed; the implementation stores the event and schedules a rebind.
     */
    public abstract void setItem(@Nullable VenueEvent Item);
    @Nullable
    public VenueEvent getItem() {
        return mItem;
    }

    @NonNull
    public static CellFedexTodayEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Builds the binding together with its views, attaching them to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellFedexTodayEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellFedexTodayEventBinding>inflateInternal(inflater, R.layout.cell_fedex_today_event, root, attachToRoot, component);
    }
    @NonNull
    public static CellFedexTodayEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CellFedexTodayEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout params from a container are not applied and the root view stays
        // unattached.
        return ViewDataBinding.<CellFedexTodayEventBinding>inflateInternal(inflater, R.layout.cell_fedex_today_event, null, false, component);
    }
    public static CellFedexTodayEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CellFedexTodayEventBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of the cell_fedex_today_event layout.
        return (CellFedexTodayEventBinding)bind(component, view, R.layout.cell_fedex_today_event);
    }
}
