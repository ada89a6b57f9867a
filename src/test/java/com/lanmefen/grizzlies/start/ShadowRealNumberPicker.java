package com.lanmefen.grizzlies.start;

import android.widget.NumberPicker;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinearLayout;

/**
 * The host's part Robolectric leaves out: its (legacy graphics) number picker keeps the values to show and the change listener
 * to itself, so a picker given sections, rows or seats still shows its number ("0"). This one leaves the picker's own code
 * to run: it shows the value picked among the values it is given.
 */
@Implements(NumberPicker.class)
public class ShadowRealNumberPicker extends ShadowLinearLayout {
}
