// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import android.content.res.Resources;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * The JS side of the host: the bundles (loadScriptFromResource) run in Rhino on one JS thread. A call on a JS module
 * (e.g. RCTDeviceEventEmitter.emit) is handed to the listeners that watch it and then to the JS module of that name; JS
 * calls the native modules' ReactMethods through NativeModules. Arguments cross as JSON, as on React Native's bridge. JS's
 * console goes to the log (tag ReactNativeJS) and its fetch to HttpURLConnection. The native modules queue runs each task
 * at once on the calling thread.
 */
public class CatalystInstanceImpl implements CatalystInstance {
  /** Receives each call made on a JS module: module name, method name, arguments. */
  public interface JSListener {
    void onJSCall(String module, String method, Object[] args);
  }

  /** The part of React Native's JS library the bundles use: NativeModules, DeviceEventEmitter, console and fetch. */
  private static final String RUNTIME = String.join("\n",
      "var NativeModules = {};",
      "(function (config) {",
      "  Object.keys(config).forEach(function (name) {",
      "    NativeModules[name] = {};",
      "    config[name].forEach(function (method) {",
      "      NativeModules[name][method] = function () {",
      "        __nativeCall(name, method, JSON.stringify(Array.prototype.slice.call(arguments)));",
      "      };",
      "    });",
      "  });",
      "})(JSON.parse(__moduleConfig));",
      "var DeviceEventEmitter = {",
      "  listeners: {},",
      "  addListener: function (type, fn) {",
      "    var list = this.listeners[type] || (this.listeners[type] = []);",
      "    list.push(fn);",
      "    return { remove: function () { list.splice(list.indexOf(fn), 1); } };",
      "  },",
      "  emit: function (type, data) { (this.listeners[type] || []).slice().forEach(function (fn) { fn(data); }); }",
      "};",
      "var __callableModules = { RCTDeviceEventEmitter: DeviceEventEmitter };",
      "function __callFunction(module, method, args) {",
      "  var target = __callableModules[module];",
      "  target[method].apply(target, JSON.parse(args));",
      "}",
      "var console = {};",
      "['log', 'info', 'warn', 'error', 'debug'].forEach(function (level) {",
      "  console[level] = function () { __log(level, Array.prototype.slice.call(arguments).join(' ')); };",
      "});",
      "function fetch(url, options) {",
      "  return new Promise(function (resolve, reject) {",
      "    __fetch(String(url), (options && options.method) || 'GET', function (status, body, error) {",
      "      if (error) return reject(new TypeError(error));",
      "      resolve({ ok: status >= 200 && status < 300, status: status,",
      "        text: function () { return Promise.resolve(body); },",
      "        json: function () { return Promise.resolve(JSON.parse(body)); } });",
      "    });",
      "  });",
      "}");

  private final List<NativeModule> nativeModules;
  private final List<JSListener> jsListeners = new CopyOnWriteArrayList<>();
  private final MessageQueueThread nativeModulesQueue = Runnable::run;
  private final ThreadPoolExecutor jsThread = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
      new LinkedBlockingQueue<>(), runnable -> {
        Thread thread = new Thread(runnable, "mqt_js");
        thread.setDaemon(true);
        return thread;
      });
  private final Set<Integer> loadedScripts = ConcurrentHashMap.newKeySet();
  private final Gson gson = new GsonBuilder().serializeNulls().create();
  private Scriptable scope;

  private interface JSTask {
    void run(Context cx);
  }

  public CatalystInstanceImpl(List<NativeModule> nativeModules) {
    this.nativeModules = new ArrayList<>(nativeModules);
    jsThread.allowCoreThreadTimeOut(true);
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
    // The listeners see each call before JS runs it, a hook React Native lacks. JS can receive
    // calls only on RCTDeviceEventEmitter (see __callableModules); other names fail in
    // __callFunction and are only logged.
    String module = jsInterface.getSimpleName();
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
          Object[] a = args == null ? new Object[0] : args;
          for (JSListener listener : jsListeners) listener.onJSCall(module, method.getName(), a);
          String json = gson.toJson(plain(a));
          runOnJS(cx -> ((Function) scope.get("__callFunction", scope)).call(cx, scope, scope,
              new Object[] {module, method.getName(), json}));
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

  /** Runs the JS bundle that the raw resource {@code id} holds, once for this instance. */
  @Override
  public void loadScriptFromResource(Resources resources, int id) {
    if (!loadedScripts.add(id)) return;
    String name = resources.getResourceEntryName(id) + ".js";
    String source;
    try (InputStream in = resources.openRawResource(id)) {
      source = read(in);
    } catch (IOException e) {
      throw new IllegalStateException("bundle " + name, e);
    }
    runOnJS(cx -> cx.evaluateString(scope, source, name, 1, null));
  }

  /** Stops the JS thread. */
  public void destroy() {
    jsThread.shutdownNow();
  }

  @Override
  public ReactQueueConfiguration getReactQueueConfiguration() {
    return () -> nativeModulesQueue;
  }

  /**
   * Tasks given after destroy() are dropped silently. A RhinoException is logged and swallowed
   * rather than treated as a fatal JS exception, as React Native would report it.
   */
  private void runOnJS(JSTask task) {
    if (jsThread.isShutdown()) return;
    jsThread.execute(() -> {
      Context cx = Context.enter();
      try {
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1);
        if (scope == null) scope = createScope(cx);
        task.run(cx);
        cx.processMicrotasks();
      } catch (RhinoException e) {
        Log.e("ReactNativeJS", e.details() + "\n" + e.getScriptStackTrace());
      } finally {
        Context.exit();
      }
    });
  }

  @SuppressWarnings("unchecked")
  private Scriptable createScope(Context cx) {
    ScriptableObject global = cx.initSafeStandardObjects();
    Map<String, List<String>> config = new LinkedHashMap<>();
    for (NativeModule module : nativeModules) {
      List<String> methods = new ArrayList<>();
      for (Method m : module.getClass().getMethods()) {
        if (m.isAnnotationPresent(ReactMethod.class)) methods.add(m.getName());
      }
      config.put(module.getName(), methods);
    }
    global.put("__moduleConfig", global, gson.toJson(config));
    global.put("__nativeCall", global, new JavaFunction((c, a) -> {
      List<?> args = gson.fromJson(Context.toString(a[2]), List.class);
      Object[] converted = new Object[args.size()];
      for (int i = 0; i < converted.length; i++) {
        Object arg = args.get(i);
        converted[i] = arg instanceof Map ? Arguments.makeNativeMap((Map<String, Object>) arg) : arg;
      }
      try {
        callFunction(Context.toString(a[0]), Context.toString(a[1]), converted);
      } catch (Exception e) {
        throw Context.throwAsScriptRuntimeEx(e);
      }
    }));
    global.put("__log", global, new JavaFunction((c, a) -> {
      String level = Context.toString(a[0]);
      int priority = level.equals("error") ? Log.ERROR : level.equals("warn") ? Log.WARN
          : level.equals("debug") ? Log.DEBUG : Log.INFO;
      Log.println(priority, "ReactNativeJS", Context.toString(a[1]));
    }));
    // Only the URL and method reach Java, so the headers and body of the options are ignored. The
    // response has only ok, status, text and json, unlike fetch in React Native.
    global.put("__fetch", global, new JavaFunction((c, a) -> {
      String url = Context.toString(a[0]);
      String method = Context.toString(a[1]);
      Function callback = (Function) a[2];
      Thread request = new Thread(() -> {
        Object[] answer;
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setRequestMethod(method);
          int status = connection.getResponseCode();
          InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
          answer = new Object[] {status, in == null ? "" : read(in), null};
        } catch (IOException e) {
          answer = new Object[] {0, null, "Network request failed: " + e};
        }
        Object[] result = answer;
        runOnJS(js -> callback.call(js, scope, scope, result));
      }, "fetch");
      request.setDaemon(true);
      request.start();
    }));
    cx.evaluateString(global, RUNTIME, "runtime.js", 1, null);
    return global;
  }

  /** The values as JSON takes them: maps and lists of strings, numbers, booleans and nulls. */
  private static Object plain(Object value) {
    if (value instanceof ReadableMap) return plain(((ReadableMap) value).toHashMap());
    if (value instanceof Map) {
      Map<String, Object> map = new HashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), plain(e.getValue()));
      return map;
    }
    if (value instanceof List || value instanceof Object[]) {
      List<Object> list = new ArrayList<>();
      for (Object item : value instanceof List ? (List<?>) value : Arrays.asList((Object[]) value)) list.add(plain(item));
      return list;
    }
    if (value instanceof Double && !Double.isFinite((Double) value)) return null;
    return value;
  }

  private static String read(InputStream in) throws IOException {
    try (in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toString(StandardCharsets.UTF_8);
    }
  }

  /** A JS function whose body is Java. */
  private static final class JavaFunction extends BaseFunction {
    private interface Body {
      void call(Context cx, Object[] args);
    }

    private final Body body;

    JavaFunction(Body body) {
      this.body = body;
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      body.call(cx, args);
      return Undefined.instance;
    }
  }
}
