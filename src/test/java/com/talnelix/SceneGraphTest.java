/*
 * Tests the scene-graph front end. SceneGraph.initialize followed by prepare loads the runtime and
 * lays out its UI package directories. NativeRenderer is driven through the GLSurfaceView renderer
 * callbacks with a GL10 proxy. Camera2 routes its camera permission request through
 * PermissionsActivity. StatsManager initialises and is reset when the analytics id file is
 * cleared.
 */
package com.talnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** The scene-graph front end runs on the stand-in native library. */
@RunWith(RobolectricTestRunner.class)
public class SceneGraphTest {

    @Test
    public void initializeAndPrepareLoadTheRuntime() {
        Application app = ApplicationProvider.getApplicationContext();
        // initialize comes before prepare, and both receive the same "ua" argument.
        SceneGraph.initialize(app, "ua");
        SceneGraph.prepare(app, "ua", "tracking-1");
        assertTrue(SceneGraph.hasInitialized());
        // containsAll lets the directory hold further entries, but these five names must all be
        // present.
        assertTrue(java.util.Arrays.asList(new File(SceneGraph.getUIPackagesDirectory()).list())
                .containsAll(java.util.List.of("primitives", "ui", "js", "preload", "contentstorepreload")));
        assertEquals("stand-in", SceneGraph.getSceneGraphApiCommit());
    }

    @Test
    public void nativeRendererDrivesFramesAndCameraOnGlSurfaceView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneGraph.initialize(activity.getApplicationContext(), "ua");
        GLSurfaceView view = new GLSurfaceView(activity);
        NativeRenderer renderer = new NativeRenderer(activity, view);
        // A dynamic proxy implements GL10: glGetString returns a fixed string and every other call
        // returns null, so the renderer runs without a real GL context.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> "glGetString".equals(method.getName()) ? "GL_stand_in GL_test" : null);
        // The calls follow the order GLSurfaceView uses: surface created, then size 640x480, then
        // a frame, with key input before the frame and pause and resume last.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 640, 480);
        renderer.keyPress("a");
        renderer.backspacePress();
        renderer.onDrawFrame(gl);
        renderer.onPause();
        renderer.onResume();
        assertTrue(renderer.generateUid() > 0);
    }

    @Test
    public void camera2AsksForCameraPermissionOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Camera2 camera = new Camera2(activity.getApplicationContext());
        // open runs before any activity is set; the permission prompt is started only after
        // setActivity gives it an activity to launch from.
        camera.open();
        camera.setActivity(activity);
        // The started intent must target PermissionsActivity and name the CAMERA permission in its
        // "permission" extra.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, prompt.getStringExtra("permission"));
        assertFalse(activity.isFinishing());
        // A second attempt to open the camera finishes the activity instead of prompting again.
        camera.tryCameraOpen();
        assertTrue(activity.isFinishing());
        camera.close();
    }

    @Test
    public void statsManagerInitAndClearId() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SceneGraph.initialize(app, "ua");
        StatsManager.init("launch", "1.0");
        assertTrue(StatsManager.isInited());
        File id = new File(app.getFilesDir(), "id2");
        // createNewFile returning true also shows "id2" did not exist before; clearAnaltyicsID
        // must then delete it and put StatsManager back to uninitialised.
        assertTrue(id.createNewFile());
        StatsManager.clearAnaltyicsID(app);
        assertFalse(id.exists());
        assertFalse(StatsManager.isInited());
    }
}
