/*
 * Opens the first back-facing camera through android.hardware.Camera and streams its preview into
 * the given SurfaceView. openIfNecessary and closeAll can each be called repeatedly, since both
 * return early when there is nothing to do. Whenever neither method is running, a non-null mCamera
 * means a camera is open and previewing.
 */
package com.talnelix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/**
 * Camera for the renderer through the original android.hardware.Camera API: previews into the
 * given surface while the renderer runs, released while it is paused.
 */
@SuppressWarnings("deprecation")
public class FroyoCamera {

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private Camera mCamera;

    public FroyoCamera(Activity activity, SurfaceView surfaceView) {
        mActivity = activity;
        mSurfaceView = surfaceView;
    }

    public void openIfNecessary() {
        if (mCamera != null) return;
        // Without the CAMERA permission it returns quietly, so a call made after the permission is
        // granted opens the camera.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        try {
            // Camera.open() returns null on a device with no back-facing camera, which leaves
            // mCamera null.
            mCamera = Camera.open();
            if (mCamera == null) return;
            // The preview surface must be attached before startPreview is called.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure releases whatever was opened, so a half-set-up camera is not kept; if
            // open itself threw, mCamera is still null and closeAll does nothing.
            closeAll();
        }
    }

    public void closeAll() {
        if (mCamera == null) return;
        // Preview stops before release, and the field is cleared so that the next openIfNecessary
        // opens the camera afresh.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
}
