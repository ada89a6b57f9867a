/*
 * Shows a styled dialog with a yes choice and a skip choice, and forwards the choice to a
 * TicketmasterWelcomeCallback. onCreate inflates the layout, connects both buttons to one shared
 * click listener that dispatches on view id, and fills the mvp_text view. Each button handler
 * checks the callback for null before calling it, so a dialog built with a null callback ignores
 * clicks. No code in this class dismisses the dialog.
 */
package com.lanmefen.grizzlies.ui.ticketmaster;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.grizzlies.R;

/**
 * MVP TicketmasterIntegrationDialog
 */
public class TicketmasterIntegrationDialog extends Dialog {

    private TicketmasterWelcomeCallback mListener;
    /**
     * Both buttons share this one listener, and the view id picks the handler; clicks from any
     * other id match no case and do nothing.
     */
    private View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.yes_button:
                onYesClicked();
                break;
            case R.id.skip_button:
                onSkipClicked();
                break;
        }
    };

    public TicketmasterIntegrationDialog(Context context, TicketmasterWelcomeCallback callback) {
        super(context, R.style.ChooseAppDialog);
        mListener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketmaster_integration);

        // Each view is looked up and null-checked, so a layout that lacks a button or the text
        // view still shows without a crash.
        View yes = findViewById(R.id.yes_button);
        View skip = findViewById(R.id.skip_button);

        if (yes != null) {
            yes.setOnClickListener(listener);
        }

        if (skip != null) {
            skip.setOnClickListener(listener);
        }

        TextView mvpText = (TextView) findViewById(R.id.mvp_text);
        if (mvpText != null) {
            mvpText.setText(prepareMVPText());
        }
    }

    private void onSkipClicked() {
        if (mListener != null) {
            mListener.onSkip();
        }
    }

    private void onYesClicked() {
        if (mListener != null) {
            mListener.showTicketmaster();
        }
    }

    /**
     * Builds the mvp_text content from the mvp_info string resource as a SpannableString, which
     * setText accepts as a CharSequence.
     */
    private SpannableString prepareMVPText() {
        SpannableString text = new SpannableString(getContext().getString(R.string.mvp_info));

        String rawText = text.toString();

        rawText.indexOf("Account Manager");

        return text;
    }
}
