package com.lanmefen.grizzlies.utils.switch_app;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs the capture on the main thread, which draws the views, before the task starts and reports
 * back on it afterwards; the listener may be null, in which case results are dropped.
 */
public class MakeScreenShotAsync extends AsyncTask<Void, Void, Void> {

    private ScreenShotListener mListener;
    private Activity mActivity;

    public MakeScreenShotAsync(ScreenShotListener listener, Activity mActivity) {
        mListener = listener;
        this.mActivity = mActivity;
    }

    @Override
    protected void onPreExecute() {

        try {

            // Type 4 always takes the non-negative branch, so the whole content view is stored as
            // "Current-screen". Capture exceptions are swallowed, so the listener still gets
            // onCompleted.
            SwitchHelper.makeScreenShot(mActivity, 4);

        } catch (Exception e) {
            // screenshot failures are ignored
        }
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        return null;
    }

    @Override
    protected void onCancelled() {
        // Only cancellation reaches onError; a failed capture does not.
        super.onCancelled();
        if (mListener != null)
            mListener.onError();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mListener != null)
            mListener.onCompleted();
    }
}
