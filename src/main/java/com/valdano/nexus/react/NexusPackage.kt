/*
 * Exposes BaseNexusPackage, built on globalEventEmitter and wrapped in CompositeReactPackage, as a
 * ReactPackage by delegation.
 */
package com.valdano.nexus.react

import com.facebook.react.ReactPackage

class NexusPackage : ReactPackage by CompositeReactPackage(BaseNexusPackage(globalEventEmitter))
