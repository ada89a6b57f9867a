/*
 * Shows a progress dialog styled by R.style.ProgressDialog, with its content inflated from
 * em_vendor_dialog_progress. Both shorter show overloads pass through to the six-argument one,
 * which creates, shows and returns the dialog. The most recently shown instance is kept in a
 * static field that the back-key override dismisses through.
 */
package com.alnovex.emvenue.utils;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.alnovex.emvenue.R;

public class CustomProgressDialog extends Dialog {
    /**
     * Overwritten by each show call, so it refers to the last dialog created.
     */
    private static CustomProgressDialog dialog = null;

    public static CustomProgressDialog show(Context context,
                                            CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static CustomProgressDialog show(Context context,
                                            CharSequence title,
                                            CharSequence message,
                                            boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public CustomProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    public static CustomProgressDialog show(Context context,
                                            CharSequence title,
                                            CharSequence message,
                                            boolean indeterminate,
                                            boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, and its size comes from the WRAP_CONTENT params
        // passed to addContentView below.
        View layout = layoutInflater.inflate(R.layout.em_vendor_dialog_progress, null);
        dialog = new CustomProgressDialog(context) {
            @Override
            public void onBackPressed() {
                // Dismisses through the static field, so the target is whichever dialog show
                // created most recently.
                dialog.dismiss();
            }
        };
        dialog.setTitle(title);
        // Set to true whatever cancelable value was passed in.
        dialog.setCancelable(true);
        dialog.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }
}
