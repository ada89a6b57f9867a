/*
 * show() builds the dialog's content in code: a vertical stack with a LoadingProgressView, then a
 * text line for the title and one for the message. It shows the dialog at once and returns it so
 * the caller can dismiss it when the work ends.
 */
package com.lanmefen.grizzlies.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A non-cancelable dialog with a spinner and an optional title and message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog show(Context context, String title, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new LoadingProgressView(context));
        // Title and message pass the same check, so a null or empty one adds no view; with both
        // missing only the spinner shows.
        for (String text : new String[]{title, message}) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(context);
                view.setText(text);
                content.addView(view);
            }
        }
        dialog.setContentView(content);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the stacked views visible; the null
            // check covers a dialog without a window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }
}
