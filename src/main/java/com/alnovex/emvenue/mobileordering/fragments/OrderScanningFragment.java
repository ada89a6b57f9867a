/*
 * Scans a QR code with the ZXing intent integrator once the app holds camera permission, and
 * reports the outcome in toasts. A click on the scan button either starts the scan or asks for the
 * permission. When the permission is granted, the permission result starts the scan; when it is
 * denied, a dialog offers to ask again. onActivityResult then checks the scanned text: no content
 * shows a not-found toast, and content that is not JSON is shown raw.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alnovex.emvenue.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for Order Scanning
 */
public class OrderScanningFragment extends Fragment {
    private Button scanButton;
    private View view;
    private IntentIntegrator qrScan;
    /**
     * The same code is sent with the request and matched in onRequestPermissionsResult, which
     * ignores any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_scan_fragment, container, false);
        initializeUI();
        return  view;
    }
    //initialize view
    private void initializeUI() {
        scanButton = (Button) view.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is started only with camera permission; otherwise the request path
                // starts it from onRequestPermissionsResult once the permission is granted.
                if (checkPermission()) {
                    qrScan = new IntentIntegrator(getActivity());
                    qrScan.initiateScan();
                } else {
                    requestPermission();
                }
            }
        });
    }
    //checking permission for camera
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }
    //requesting permission for camera
    private void requestPermission() {
        // Requesting through the fragment routes the answer to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }
    //invoking after permission approved or not
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grant array, which comes back when the request is interrupted, counts
                // as denied.
                boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted) {
                    qrScan = new IntentIntegrator(getActivity());
                    qrScan.initiateScan();
                } else {
                    //allow Access Permissions
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel("You need to allow access permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }
    //show Dialog to allow/deny permission for camera
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    //invoked after pressing scan
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that don't belong to the scanner, and those
        // go to the default handling.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null) {
                // Null contents are also returned when the user cancels the scan.
                Toast.makeText(getActivity(), "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                //if qr contains data
                try {
                    //checking whether the data is json
                    new JSONObject(result.getContents());
                    Log.d("","");
                } catch (JSONException e) {
                    e.printStackTrace();
                    //if control comes here
                    //that means the encoded format not matches
                    //so the raw data on the qrcode is shown in a toast
                    Toast.makeText(getActivity(), result.getContents(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
