/*
 * Thin factory around KoinModules construction and koinApplication, which builds a standalone Koin
 * application that is not registered as the global one.
 */
package com.bitmovin.player.di

import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

/**
 * Creates the player's dependency modules and the private Koin application each player runs.
 */
internal object ModuleFactory {
    fun createModules(): KoinModules = KoinModules()

    fun createKoinApplication(appDeclaration: KoinAppDeclaration): KoinApplication = koinApplication(appDeclaration)
}
