// Stand-in for Google Pay's com.google.android.gms.wallet API (play-services-wallet is not served here): members the wallet module calls.
// resolveTask hands the task's outcome back to the activity's onActivityResult, as the payment
// sheet would: RESULT_OK with the payment data, RESULT_CANCELED, or RESULT_ERROR with the status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
                PaymentData.putInto(data, (PaymentData) done.getResult());
                resultCode = Activity.RESULT_OK;
            } else if (done.getException() instanceof ApiException
                    && ((ApiException) done.getException()).getStatusCode() == CommonStatusCodes.CANCELED) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                // Every failure carries the generic ERROR code, unlike the SDK, which puts the
                // failing task's own status into the intent.
                data.putExtra(STATUS, CommonStatusCodes.ERROR);
                resultCode = RESULT_ERROR;
            }
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        // An intent without the status extra still yields ERROR here, where the SDK gives null.
        return data == null ? null : new Status(data.getIntExtra(STATUS, CommonStatusCodes.ERROR));
    }

    private AutoResolveHelper() {
    }
}
