/*
 * Binding helper that sets a CustomSwitch's checked state with the second argument false, and does
 * nothing for a null view.
 */
package com.lanmefen.grizzlies.utils.data_binding;

import com.lanmefen.grizzlies.widgets.CustomSwitch;

public class CustomBindingAdapter {

    public static void setLogo(CustomSwitch view, boolean isCheched) {
        if (view != null) {
            view.setChecked(isCheched, false);
        }
    }
}
