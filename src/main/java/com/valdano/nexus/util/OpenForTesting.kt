package com.valdano.nexus.util

/**
 * Marks classes that tests may want to replace.
 */
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
