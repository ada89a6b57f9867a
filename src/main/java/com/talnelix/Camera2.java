/*
 * Streams camera frames from the Camera2 API into native code as 640x480 YUV planes, using one
 * dedicated looper thread. Calls such as open, close and useTorch post their work to that thread
 * through postHighPriority. The device, session and image-reader callbacks are registered with
 * null handlers from that same thread, so they are delivered there too, and the shared fields
 * change in handler order. Opening runs in three stages: tryCameraOpen (permission check, camera
 * choice, rotation), then DeviceStateCallback.onOpened (reader, request, session), then
 * SessionStateCallback.onConfigured, which starts the repeating request in updateSession. Each
 * frame reaches ImageCallback, which passes the planes, mirror flag and rotation to processData
 * and drops frames while posted work is pending.
 */
package com.talnelix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class Camera2
{
    /**
     * Looper thread that owns the camera work. Its handler exists only after run has started, and
     * awaitStart waits for that.
     */
    class CameraThread extends Thread
    {
        private Handler mHandler = null;
        private Runnable mOnStarted = null;
        private CountDownLatch mStartedLatch = null;
        /**
         * Counts high-priority runnables that are posted but not yet finished. ImageCallback skips
         * frames while this is above zero.
         */
        final AtomicInteger mHighPriorityPendingCount = new AtomicInteger();

        public CameraThread(Runnable onStarted)
        {
            mOnStarted = onStarted;
            mStartedLatch = new CountDownLatch(1);
        }

        /**
         * Blocks until run has created the handler. An interrupt is logged and the wait resumes,
         * so the caller returns only once the latch reaches zero.
         */
        public void awaitStart()
        {
            while (true)
            {
                try
                {
                    mStartedLatch.await();
                    break;
                }
                catch (InterruptedException e)
                {
                    Log.w("ASG", "InterruptedException in awaitStart, waiting again");
                }
            }
        }

        /**
         * The runnable is counted as pending before it is posted, so a frame arriving in between
         * is already skipped. Returns false when the looper refuses the post.
         */
        public boolean postHighPriority(final Runnable innerRunnable)
        {
            // Keep a count of the number of pending events and if that count
            // is greater than zero, we will not process images
            mHighPriorityPendingCount.incrementAndGet();

            boolean post = mHandler.post(new Runnable() {
                @Override
                public void run() {
                    innerRunnable.run();
                    mHighPriorityPendingCount.decrementAndGet();
                }
            });

            // A refused post never runs, so the count is undone here; otherwise frames would be
            // skipped indefinitely.
            if (!post)
            {
                mHighPriorityPendingCount.decrementAndGet();
            }

            return post;
        }

        public int highPriorityPendingCount()
        {
            return mHighPriorityPendingCount.get();
        }

        public void run()
        {
            // Looper.prepare must come before new Handler(), which binds to this thread's looper.
            Looper.prepare();
            mHandler = new Handler();

            // The start callback runs on this thread before the latch opens, so awaitStart also
            // waits for it to finish.
            if (mOnStarted != null) mOnStarted.run();

            // Signal the main thread that we have started
            mStartedLatch.countDown();
            Looper.loop();
        }
    }

    /**
     * Keeps the configured session and starts streaming; on failure it only clears the session
     * reference.
     */
    class SessionStateCallback extends CameraCaptureSession.StateCallback
    {
        @Override
        public void onConfigured(CameraCaptureSession session)
        {
            // Must be stored before updateSession, which returns early while mSession is null.
            mSession = session;
            updateSession();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session)
        {
            mSession = null;
        }
    }

    /**
     * Each open gets a fresh instance stored in mPendingOpen. Identity with that field is the
     * token that says whether this open is still wanted.
     */
    class DeviceStateCallback extends CameraDevice.StateCallback
    {
        @Override
        public void onOpened(CameraDevice camera)
        {
            // An open that close() or a newer open has superseded is not kept.
            if (mPendingOpen != this)
            {
                camera.close();
                return;
            }
            // The token is cleared before setup, so from here on tryCameraOpen is held back by
            // mCameraDevice instead.
            mPendingOpen = null;
            try
            {
                mCameraDevice = camera;
                // Two buffers of 640x480 YUV_420_888. With a null handler, the listener runs on
                // the calling thread's looper, which is the camera thread.
                mImageReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);
                mImageReader.setOnImageAvailableListener(new ImageCallback(), null);
                mRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                List<Surface> surfaces = new ArrayList<>();
                surfaces.add(mImageReader.getSurface());
                mRequestBuilder.addTarget(surfaces.get(0));
                // The reader surface is the only target. Session callbacks also arrive on the
                // camera thread because the handler is null.
                camera.createCaptureSession(surfaces, new SessionStateCallback(), null);
            }
            catch (Exception e)
            {
                Log.e("ASG", "Unable to create camera session");
                // After a setup failure the session, device and token fields are all null, so a
                // later tryCameraOpen goes ahead with a new open.
                mCameraDevice = null;
            }
        }

        public void onDisconnected(CameraDevice camera)
        {
            // Only an open that is still pending is forgotten; the device field is left as it is.
            if (mPendingOpen == this) mPendingOpen = null;
        }

        public void onError(CameraDevice camera, int error)
        {
            if (mPendingOpen == this) mPendingOpen = null;
        }
    }

    class ImageCallback implements ImageReader.OnImageAvailableListener
    {
        @Override
        public void onImageAvailable(ImageReader reader)
        {
            // Frames are dropped while posted open, close or torch work is waiting, so the camera
            // thread gets back to that work first.
            if (mCameraThread.highPriorityPendingCount() > 0) return;
            // Ignores frames from a reader left over from an earlier open. Once close has nulled
            // mImageReader, every frame is skipped.
            if (reader != mImageReader) return;
            // Takes the newest frame and discards older queued ones. Returns null when no frame is
            // ready.
            Image image = reader.acquireLatestImage();
            if (image == null) return;
            Image.Plane planes[] = image.getPlanes();
            if (planes == null) return;
            // A YUV_420_888 image carries Y, U and V planes; any other plane count is skipped.
            if (planes.length != 3) return;
            // Only the U plane's pixel stride is passed. The mirror flag and rotation are the
            // values computed at open time.
            processData(planes[0].getBuffer(), planes[0].getRowStride(),
                    planes[1].getBuffer(), planes[1].getRowStride(), planes[1].getPixelStride(),
                    planes[2].getBuffer(), planes[2].getRowStride(),
                    mMirrorFrames, mCameraRotation
                    );
            // Returns the buffer to the reader, which has only two slots.
            image.close();
        }
    }

    private Context mContext = null;
    private Activity mActivity = null;
    private CameraManager mCameraManager = null;
    private CameraThread mCameraThread = null;
    private CameraDevice mCameraDevice = null;
    /**
     * Callback of the open currently in flight, or null. It is compared by identity in
     * DeviceStateCallback.
     */
    private DeviceStateCallback mPendingOpen = null;
    private CameraCaptureSession mSession = null;
    private CaptureRequest.Builder mRequestBuilder = null;
    private ImageReader mImageReader = null;
    /**
     * Set by open and cleared by close; tryCameraOpen does nothing while it is false.
     */
    private boolean mCameraShouldBeOpen = false;
    private boolean mUseFrontCamera = false;
    /**
     * The mirror flag and the frame rotation in degrees (0, 90, 180 or 270) are computed in
     * tryCameraOpen and passed with every frame.
     */
    private boolean mMirrorFrames = false;
    private boolean mEnabled = true;
    private boolean mTorchActive = false;
    /**
     * Limits the permission prompt to once per activity; setActivity resets it.
     */
    private boolean mTriedPermissionThisActivity = false;
    private int mCameraRotation = 0;

    /**
     * Starts the camera thread and blocks until its handler exists, so later posts never reach a
     * null handler.
     */
    public Camera2(Context applicationContext)
    {
        mContext = applicationContext;
        mCameraThread = new CameraThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
        mCameraThread.start();
        mCameraThread.awaitStart();
    }

    /**
     * Marks the camera as wanted and tries to open it. With no activity yet, the later setActivity
     * call retries.
     */
    public void open()
    {
        mCameraShouldBeOpen = true;
        tryCameraOpen();
    }

    public void setActivity(Activity activity)
    {
        mActivity = activity;
        mTriedPermissionThisActivity = false;
        tryCameraOpen();
    }

    /**
     * The permission handling runs on the caller's thread, while the device work is posted to the
     * camera thread.
     */
    public void tryCameraOpen()
    {
        if (!mCameraShouldBeOpen) return;
        if (mActivity == null) return;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // CAMERA permission not granted, lets ask for it, but only once
            if (!mTriedPermissionThisActivity) {
                // Use the permissions activity to prompt for, and grant, permission
                String packageName = mContext.getPackageName();
                // Both strings are looked up by name in the app package. A missing name gives id
                // 0, and getString then throws.
                Resources appRes = mContext.getResources();
                int titleId = appRes.getIdentifier("erCameraPermissionRequired", "string", packageName);
                int detailId = appRes.getIdentifier("erCameraPermissionDetail", "string", packageName);
                // Set before launching, so coming back to this activity with permission still
                // denied finishes the activity instead of prompting again.
                mTriedPermissionThisActivity = true;
                Intent i = new Intent(this.mActivity, PermissionsActivity.class);
                i.putExtra("title", appRes.getString(titleId));
                i.putExtra("description", appRes.getString(detailId));
                i.putExtra("permission", Manifest.permission.CAMERA);
                this.mActivity.startActivity(i);
            }
            else
            {
                // PermissionsActivity has already been shown for this activity, lets exit to the OS
                this.mActivity.finish();
            }

            // Return here, nothing else we can do without the permission
            return;
        }

        mCameraThread.postHighPriority(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Skips opening while a session or device exists or an open is pending, so
                    // repeated calls do not open the camera twice.
                    if (mSession != null) return;
                    if (mCameraDevice != null) return;
                    if (mPendingOpen != null) return;
                    // The manager is fetched lazily and reused by later calls.
                    if (mCameraManager == null) mCameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);

                    // Get the camera facing
                    CameraInfo cameraInfo = getCameraFacing(mUseFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
                    if (cameraInfo == null)
                    {
                        Log.e("ASG", "Unable to find suitable camera");
                        return;
                    }

                    // Get the camera orientation
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    // Display rotation in degrees. For example, ROTATION_90 gives 90, which
                    // becomes 180 after the quarter turn added below.
                    int rotation = 0;
                    switch (display.getRotation())
                    {
                        case Surface.ROTATION_0: rotation = 0; break;
                        case Surface.ROTATION_90: rotation = 90; break;
                        case Surface.ROTATION_180: rotation = 180; break;
                        case Surface.ROTATION_270: rotation = 270; break;
                    }

                    // Calculate the current camera rotation, camera sensor oriented if device is upright
                    rotation += 90;
                    rotation %= 360;

                    int cameraRotation = cameraInfo.info.get(CameraCharacteristics.SENSOR_ORIENTATION); // camera rotation from upright
                    // Front sensor orientation is negated mod 360: a front sensor at 270 gives 90,
                    // while a back sensor at 90 stays 90.
                    cameraRotation = mUseFrontCamera ? (360 - cameraRotation) % 360 : cameraRotation; // CCW/CW rotation for front facing

                    // The frame rotation is the difference between the incoming cameraRotation
                    // and the current device rotation. Mirroring is left on for front facing cameras.
                    mMirrorFrames = mUseFrontCamera;
                    // Example: a back camera at 90 with the display at ROTATION_90 gives rotation
                    // 180 and (90 + 360 - 180) % 360 = 270. The added 360 keeps the result
                    // non-negative.
                    mCameraRotation = (cameraRotation + 360 - rotation) % 360;

                    // Stored before openCamera so onOpened can recognise this open. Device
                    // callbacks come on the camera thread because the handler is null.
                    mPendingOpen = new DeviceStateCallback();
                    mCameraManager.openCamera(cameraInfo.id, mPendingOpen, null);
                }
                catch (Exception e)
                {
                    // Any failure clears the token, so a later call can try again.
                    mPendingOpen = null;
                    Log.e("ASG", "Unable to open camera");
                }
            }
        });
    }

    /**
     * Clears the wish to be open immediately. Teardown then runs on the camera thread in this
     * order: pending token, session, device, reader reference.
     */
    public void close()
    {
        mCameraShouldBeOpen = false;
        mCameraThread.postHighPriority(new Runnable()
        {
            @Override
            public void run()
            {
                // Clearing the token makes a late onOpened close the device it receives.
                mPendingOpen = null;
                if (mSession != null)
                {
                    try
                    {
                        // Stops in-flight captures first. A failure here is only logged, and the
                        // session is still closed.
                        mSession.abortCaptures();
                    }
                    catch (CameraAccessException e)
                    {
                        Log.w("ASG","CameraAccessException on mSession.abortCaptures()");
                    }
                    mSession.close();
                    mSession = null;
                }
                if (mCameraDevice != null)
                {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
                if (mImageReader != null)
                {
                    mImageReader = null;
                }
            }
        });
    }

    /**
     * Switching lens: close and open each post to the camera thread, which runs them in that
     * order, so the old device is released before the new one opens.
     */
    private void useFrontCamera(final boolean value)
    {
        if (mUseFrontCamera == value) return;
        mUseFrontCamera = value;
        close();
        open();
    }

    /**
     * Reports the flash of the first back-facing camera listed. Returns false when there is none
     * or the list cannot be read.
     */
    private boolean hasTorch()
    {
        if (mCameraManager == null) mCameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : mCameraManager.getCameraIdList())
            {
                CameraCharacteristics info = mCameraManager.getCameraCharacteristics(cameraId);
                if (info.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK) continue;
                return info.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        } catch (CameraAccessException e) { }
        return false;
    }

    /**
     * Stores the flag now and applies it on the camera thread. With no session yet, onConfigured
     * applies it later.
     */
    private void useTorch(boolean value)
    {
        mTorchActive = value;
        mCameraThread.postHighPriority(new Runnable()
        {
            @Override
            public void run() {
                updateSession();
            }
        });
    }

    /**
     * Sets the torch flag on the preview request and reissues it as the repeating request. Called
     * from onConfigured and useTorch.
     */
    public void updateSession()
    {
        if (mSession == null) return;
        if (!mEnabled) return;
        try
        {
            mRequestBuilder.set(CaptureRequest.FLASH_MODE, mTorchActive ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            mSession.setRepeatingRequest(mRequestBuilder.build(), null, null);
        }
        catch (Exception e)
        {
            Log.e("ASG", "Unable to start camera stream");
            // Dropping the session reference stops later updates; the device stays open.
            mSession = null;
        }
    }

    /**
     * True when some front camera offers YUV_420_888 output.
     */
    boolean hasFrontCamera()
    {
        return getCameraFacing(CameraCharacteristics.LENS_FACING_FRONT) != null;
    }

    private class CameraInfo
    {
        String id;
        CameraCharacteristics info;
    }

    /**
     * Returns the first camera with the given lens facing that lists YUV_420_888 output sizes.
     * Returns null when none does or the listing fails.
     */
    private CameraInfo getCameraFacing(int lensFacing)
    {
        if (mCameraManager == null) mCameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : mCameraManager.getCameraIdList())
            {
                CameraCharacteristics info = mCameraManager.getCameraCharacteristics(cameraId);
                if (info.get(CameraCharacteristics.LENS_FACING) != lensFacing) continue;
                StreamConfigurationMap map = info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                if (sizes == null) continue;
                CameraInfo cameraInfo = new CameraInfo();
                cameraInfo.id = cameraId;
                cameraInfo.info = info;
                return cameraInfo;
            }
        } catch (CameraAccessException e) { }

        return null;
    }

    /**
     * Native sink for one frame: three planes with their strides, the mirror flag and the rotation
     * in degrees.
     */
    private native void processData(
            ByteBuffer yBuffer, int yRowStride,
            ByteBuffer uBuffer, int uRowStride, int uPixelStride,
            ByteBuffer vBuffer, int vRowStride,
            boolean mirrorFrames, int rotation);
}
