// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No JS engine runs here. Calls on JS modules (e.g. RCTDeviceEventEmitter.emit) are handed to the
 * listeners that stand on the JS side, and callFunction plays a JS call of a native module's
 * ReactMethod. The native modules queue runs each task at once on the calling thread.
 */
public class CatalystInstanceImpl implements CatalystInstance {
  /** Receives each call made on a JS module: module name, method name, arguments. */
  public interface JSListener {
    void onJSCall(String module, String method, Object[] args);
  }

  private final List<NativeModule> nativeModules;
  private final List<JSListener> jsListeners = new CopyOnWriteArrayList<>();
  private final MessageQueueThread nativeModulesQueue = Runnable::run;

  public CatalystInstanceImpl(List<NativeModule> nativeModules) {
    this.nativeModules = new ArrayList<>(nativeModules);
  }

  public void addJSListener(JSListener listener) {
    jsListeners.add(listener);
  }

  public void removeJSListener(JSListener listener) {
    jsListeners.remove(listener);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    String module = jsInterface.getSimpleName();
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
          Object[] a = args == null ? new Object[0] : args;
          for (JSListener listener : jsListeners) listener.onJSCall(module, method.getName(), a);
          return null;
        });
  }

  /** Calls the ReactMethod {@code method} of the native module named {@code module}, as JS would. */
  public Object callFunction(String module, String method, Object... args) throws Exception {
    for (NativeModule nativeModule : nativeModules) {
      if (!nativeModule.getName().equals(module)) continue;
      for (Method m : nativeModule.getClass().getMethods()) {
        if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)
            && m.getParameterCount() == args.length) {
          return m.invoke(nativeModule, args);
        }
      }
    }
    throw new IllegalArgumentException("No native method " + module + "." + method);
  }

  @Override
  public ReactQueueConfiguration getReactQueueConfiguration() {
    return () -> nativeModulesQueue;
  }
}
