// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the react context with the packages' native modules; its catalyst instance runs the JS
 * bundles loaded into it and carries the messages between them and native code.
 */
public class ReactInstanceManager {
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Application application;
  private final List<ReactPackage> packages;
  private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
  private volatile ReactContext currentReactContext;
  private Activity currentActivity;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    this.application = application;
    this.packages = packages;
  }

  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.remove(listener);
  }

  public boolean hasStartedCreatingInitialContext() {
    return currentReactContext != null;
  }

  /**
   * Builds the context on the calling thread and calls the listeners before returning, unlike
   * React Native, which creates it on a background thread; once a context exists, later calls do
   * nothing.
   */
  public void createReactContextInBackground() {
    ReactContext context;
    synchronized (this) {
      if (currentReactContext != null) return;
      ReactApplicationContext reactContext = new ReactApplicationContext(application);
      List<NativeModule> modules = new ArrayList<>();
      for (ReactPackage pkg : packages) modules.addAll(pkg.createNativeModules(reactContext));
      reactContext.initializeWithInstance(new CatalystInstanceImpl(modules));
      currentReactContext = reactContext;
      context = reactContext;
    }
    for (ReactInstanceEventListener listener : listeners) listener.onReactContextInitialized(context);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public void onHostPause(Activity activity) {
  }

  public void onHostDestroy(Activity activity) {
    if (currentActivity == activity) currentActivity = null;
  }

  public synchronized void destroy() {
    if (currentReactContext != null) ((CatalystInstanceImpl) currentReactContext.getCatalystInstance()).destroy();
    currentReactContext = null;
  }
}
