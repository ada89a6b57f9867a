/*
 * Closeable block interface offering one plain call and one callback-based call.
 */
package com.valdano.top.std

import java.io.Closeable

interface StdLib : Closeable {
   fun sayHello()
   fun helloWorld(cb: (String) -> Unit)
}
