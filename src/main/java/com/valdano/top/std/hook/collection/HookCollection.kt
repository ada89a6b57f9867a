package com.valdano.top.std.hook.collection

/**
 * A set of hooks that belong together.
 */
interface HookCollection
