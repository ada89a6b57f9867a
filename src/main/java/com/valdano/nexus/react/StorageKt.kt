/*
 * Exposes one AsyncLocalStorage namespace over the bridge as four request services (get, set,
 * getAll, setAll) and one listener, all sharing a prefix built from the namespace. Each service
 * casts its incoming args, passes values through formatForStorage before writing and
 * recoverFromStorage on results, then settles through resolve or reject. Both synchronous throws,
 * such as a failed cast, and promise failures reach reject via errorMessage. The same storage
 * object is returned so callers can keep using it.
 */
package com.valdano.nexus.react

import com.valdano.nexus.BlockBridge
import com.valdano.nexus.util.AsyncLocalStorage
import com.valdano.nexus.util.formatForStorage
import com.valdano.nexus.util.recoverFromBridge
import com.valdano.nexus.util.recoverFromStorage

fun bindNexusStorageServices(bridge: BlockBridge, asyncLocalStorage: AsyncLocalStorage): AsyncLocalStorage {
  // Example: namespace "user" gives "storage_user_", so the services become "storage_user_get",
  // "storage_user_set" and so on.
  val wireName = "storage_${asyncLocalStorage.namespace}_"

  bridge.registerService("$wireName" + "get") { args, resolve, reject ->
    try {
      asyncLocalStorage
        .get(args as String)
        .then { resolve(it.recoverFromStorage()) }
        .catch { reject(errorMessage(it)) }
    } catch (t: Throwable) {
      reject(errorMessage(t))
    }
  }

  bridge.registerService("$wireName" + "set") { args, resolve, reject ->
    try {
      val kvArgs = args as List<*>

      // A list of the wrong length is rejected before storage is touched, so a one-element list
      // never reaches set.
      if (kvArgs.size != 2) {
        reject("set accepts exactly two arguments")
        return@registerService
      }

      asyncLocalStorage
        .set(kvArgs[0] as String, kvArgs[1].formatForStorage())
        .then { resolve(it.recoverFromStorage()) }
        .catch { reject(errorMessage(it)) }
    } catch (t: Throwable) {
      reject(errorMessage(t))
    }
  }

  bridge.registerService("$wireName" + "getAll") { args, resolve, reject ->
    try {
      val keys = (args as List<String>).toTypedArray()

      asyncLocalStorage
        .getAll(keys)
        .then { resolve(it.mapValues { it.value.recoverFromStorage() }) }
        .catch { reject(errorMessage(it)) }
    } catch (t: Throwable) {
      reject(errorMessage(t))
    }
  }

  bridge.registerService("$wireName" + "setAll") { args, resolve, reject ->
    try {

      // Only the values are converted; the keys pass through unchanged.
      val formatted = (args as Map<String, Any?>)
        .mapValues {
          it.value.formatForStorage()
        }

      asyncLocalStorage
        .setAll(formatted)
        .then { resolve(it.mapValues { it.value.recoverFromStorage() }) }
        .catch { reject(errorMessage(it)) }
    } catch (t: Throwable) {
      reject(errorMessage(t))
    }
  }

  // Has no resolve or reject, so a bad argument count makes check throw an IllegalStateException
  // instead of reporting back, and the result of set is discarded.
  bridge.listen("$wireName" + "setAndForget") { args ->
    val kvArgs = args as List<*>

    check(kvArgs.size == 2) { "set accepts exactly two arguments" }

    asyncLocalStorage.set(kvArgs[0] as String, kvArgs[1].formatForStorage())
  }

  return asyncLocalStorage
}

private fun errorMessage(t: Throwable): String {
  // Falls back to a fixed hint when the throwable has no message.
  return t.message ?: "An error happened in localStorage.  Check your argument types."
}
