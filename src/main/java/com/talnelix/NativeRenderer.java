/*
 * Bridges a GLSurfaceView renderer to native rendering code. Key and backspace presses from any
 * thread are queued under a lock. Each frame, the GL thread drains that queue first, then makes a
 * native render call with the two-finger touch state held in the public fields. The activity's
 * pause and resume are forwarded to native code, closing or reopening the FroyoCamera when one was
 * created.
 */
package com.talnelix;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class NativeRenderer implements GLSurfaceView.Renderer {
	
	private static native void nativeSurfaceCreated();
	private static native void nativeResize(int width, int height);
	private static native void nativeRender(boolean f0active, int f0touchX, int f0touchY, boolean f1active, int f1touchX, int f1touchY);	

	private static native void nativeKeyPress(String key);
	private static native void nativeBackspacePress();
	
	private static native void nativeOnPause();	
	private static native void nativeOnResume();	
	
	/**
	 * Pending presses in arrival order; a null entry marks a backspace.
	 */
	private ArrayList<String> keyPresses = new ArrayList<String>();
		
	public Object touchLock = new Object();
	/**
	 * Touch coordinates for two fingers, -1 until set. The active flags tell nativeRender which
	 * fingers are down.
	 */
	public int f0touchX = -1;
	public int f0touchY = -1;
	public int f1touchX = -1;
	public int f1touchY = -1;
	
	public boolean f0active = false;
	public boolean f1active = false;
    
    private FroyoCamera mCamera = null;
    
    public void keyPress(String text) {
    	synchronized(this.keyPresses) {
    		this.keyPresses.add(text);
    	}
    }
    
    public void backspacePress() {
    	synchronized(this.keyPresses) {
    		this.keyPresses.add(null);
    	}    	
    }
    
    /**
     * Replays the queued presses in order and then empties the queue. All of this happens under
     * the lock, so presses added meanwhile wait for the next frame.
     */
    public void processPresses() {
    	// A null entry stands for a backspace press
    	synchronized(this.keyPresses) {
    		for(int i=0, n=this.keyPresses.size() ; i<n; i++) {
    			if (this.keyPresses.get(i) == null) {
    				NativeRenderer.nativeBackspacePress();
    			} else {
    				NativeRenderer.nativeKeyPress(this.keyPresses.get(i));
    			}
    		}    		
    		this.keyPresses.clear();
    	}
    }
      
    /**
     * Puts the uptime in milliseconds into the upper 32 bits and adds the full wall-clock time.
     * For example, uptime 1000 gives 1000 << 32 = 4294967296000, plus currentTimeMillis. Both
     * masks are all ones and change nothing.
     */
    public long generateUid() {
        long time = System.currentTimeMillis();
        long lowerTime = ~0L;
        long upperTime = ~0L;
        upperTime = SystemClock.elapsedRealtime() & upperTime;
        upperTime <<= 32;
        time = upperTime + (time&lowerTime);
        return time;
    }
    
    public NativeRenderer(Activity activity, SurfaceView surfaceView) {
      // A FroyoCamera is created only when a surface view is given and the SDK is none of the
      // three Eclair levels.
      if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR_MR1
      && Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR
      && Build.VERSION.SDK_INT != Build.VERSION_CODES.ECLAIR_0_1 && surfaceView != null) {
        this.mCamera = new FroyoCamera(activity, surfaceView);
      }
    }

	@Override
	public void onDrawFrame(GL10 gl) {
      processPresses();
	  nativeRender(f0active, f0touchX, f0touchY, f1active, f1touchX, f1touchY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {	  
	  nativeResize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	  nativeSurfaceCreated();
	  {
		String glVendor = gl.glGetString(GL10.GL_VENDOR);
		String glVersion = gl.glGetString(GL10.GL_VERSION);
		String[] glExtensions = gl.glGetString(GL10.GL_EXTENSIONS).split("\\s+");
		Log.d("GLQUERY", "**VENDER : " + glVendor + "**");
		Log.d("GLQUERY", "**VERSION : " + glVersion + "**");
		for(String glExt : glExtensions) {
			Log.d("GLQUERY", "**" + glExt + "**");	
		}
	  }
	}
      
    public void onPause() {
      if (this.mCamera != null) { 
        this.mCamera.closeAll();
      }
      NativeRenderer.nativeOnPause();
    }

    public void onResume() {
      if (this.mCamera != null) { 
        this.mCamera.openIfNecessary();
      }
      NativeRenderer.nativeOnResume();
    }
}
