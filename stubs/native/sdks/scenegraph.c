/*
 * Stand-in for the native scene-graph renderer library (libscenegraph.so) that the talnelix
 * front end loads; the real renderer can't be had here. Plain stand-in: every native method of
 * SceneGraph, NativeRenderer, Camera2 and StatsManager exists and does nothing, so the Java side
 * runs. Built for the machine's own architecture by build.sh.
 */
#include <jni.h>

#define NOOP(cls, name) JNIEXPORT void JNICALL Java_com_talnelix_##cls##_##name(JNIEnv *env, jobject self) { }

/* SceneGraph */
NOOP(SceneGraph, initWithoutContext)
NOOP(SceneGraph, setHostAppData)
JNIEXPORT jint JNICALL Java_com_talnelix_SceneGraph_nativeGetSceneGraphApiVersion(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jstring JNICALL Java_com_talnelix_SceneGraph_nativeGetSceneGraphApiCommit(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in");
}
JNIEXPORT jboolean JNICALL Java_com_talnelix_SceneGraph_nativeSupportsNEON(JNIEnv *env, jclass cls) { return JNI_FALSE; }

/* NativeRenderer */
NOOP(NativeRenderer, nativeSurfaceCreated)
NOOP(NativeRenderer, nativeResize)
NOOP(NativeRenderer, nativeRender)
NOOP(NativeRenderer, nativeKeyPress)
NOOP(NativeRenderer, nativeBackspacePress)
NOOP(NativeRenderer, nativeOnPause)
NOOP(NativeRenderer, nativeOnResume)

/* Camera2 */
NOOP(Camera2, processData)

/* StatsManager */
NOOP(StatsManager, nativeResetStatsManager)
NOOP(StatsManager, nativeInit)
NOOP(StatsManager, nativeSetGlobalData)
NOOP(StatsManager, postCustomEvent)
NOOP(StatsManager, submitStats)
NOOP(StatsManager, appSessionStart)
NOOP(StatsManager, appSessionEnd)
NOOP(StatsManager, persistAppSession)
NOOP(StatsManager, postZapSessionEnd)
JNIEXPORT jboolean JNICALL Java_com_talnelix_StatsManager_isFirstRun(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jlong JNICALL Java_com_talnelix_StatsManager_postZapSessionStart(JNIEnv *env, jclass cls, jstring user) { return 0; }
