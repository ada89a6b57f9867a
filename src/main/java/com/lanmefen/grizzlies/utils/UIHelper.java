/*
 * Shares one helper that shows a reference-counted progress dialog and simple message dialogs.
 * getInstance keeps one object and swaps its weakly held context on each call. showProgressDialog
 * builds the dialog from that context, so fetch the instance with the current context before
 * showing.
 */
package com.lanmefen.grizzlies.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.lanmefen.grizzlies.widgets.CustomProgressDialog;

import java.lang.ref.WeakReference;

public class UIHelper {

    private static UIHelper _instance;
    /**
     * Weak, so the shared instance does not keep a context alive; get may return null once that
     * context is collected.
     */
    private WeakReference<Context> contextWeakReference;
    private AlertDialog alert;
    private CustomProgressDialog progressDialog;
    /**
     * Number of outstanding show calls; it goes negative if hide is called more often than show.
     */
    private int progressDialogCount;

    public UIHelper(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    public static UIHelper getInstance(Context context) {
        if (_instance == null) {
            _instance = new UIHelper(context);
        }else {
            // Replaced on every call, so the last caller's context is the one later dialogs use.
            _instance.contextWeakReference = new WeakReference<>(context);
        }

        return _instance;
    }

    // Reference-counted: nested show calls share one dialog until all are hidden.
    public void showProgressDialog() {
        if(progressDialog == null || progressDialogCount <= 0) {
            // Resets a negative count, e.g. -1 after an extra hide, so the next show starts
            // counting at 1.
            progressDialogCount = 0;
            progressDialog = CustomProgressDialog.show(contextWeakReference.get(), "", "");
        }
        progressDialogCount ++;
    }

    public void hideProgressDialog() {
        progressDialogCount--;
        if(progressDialog != null && progressDialog.isShowing() && progressDialogCount<=0) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message, Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        // Dismisses through the alert field, which each later showMessage call overwrites.
        builder.setPositiveButton("OK", (dialog12, which) -> alert.dismiss());

        alert = builder.show();
    }

    public void showMessage(String title, String message, String btnText, Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        // With a null listener the button still closes the dialog, which is AlertDialog's default
        // behaviour.
        builder.setPositiveButton(btnText, null);
        alert = builder.show();

    }

}
