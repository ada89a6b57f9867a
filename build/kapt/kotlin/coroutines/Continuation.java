// Stand-in for kotlin-stdlib's kotlin.coroutines.Continuation, read only by the kapt run of Room's annotation processor
// (javac's -sourcepath): Room 2.6.1 cannot read the Kotlin 2.2 metadata of the stdlib's own class. Never compiled.
package kotlin.coroutines;

/**
 * Only the coroutine context accessor and resumeWith are declared, and resumeWith takes its result
 * as a plain Object.
 */
public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
