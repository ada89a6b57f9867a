@file:JvmName("PlayerModules")

package com.bitmovin.player.di

import com.bitmovin.player.core.preferences.CastEventSource
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Creates Koin module containing all internal player dependencies
 */
internal fun createModule(): Module {
    // Each call builds a new Module from the same shared declaration block.
    return module(moduleDeclaration = ModuleDeclarations.instance)
}

/**
 * Creates Koin module containing all internal player dependencies, except
 * the definition backed by shared preferences.
 */
internal fun createModuleWithoutPreferences(): Module {
    val module = createModule()
    val root = module.rootScope
    // first throws NoSuchElementException if no root-scope definition has type CastEventSource, so
    // this fails at module creation rather than silently keeping the preferences-backed
    // definition.
    val castEventSourceDef = module.rootScope.definitions.first { it.hasType(CastEventSource::class) }
    root.remove(castEventSourceDef)
    return module
}
