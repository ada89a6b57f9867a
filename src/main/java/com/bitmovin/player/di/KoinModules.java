/*
 * Supplies three Koin modules by delegating to PlayerModules and CastModules; the source module
 * uses PlayerModules' variant without preferences.
 */
package com.bitmovin.player.di;

import org.koin.core.module.Module;

public final class KoinModules {
    public final Module getPlayerModule() {
        return PlayerModules.createModule();
    }

    public final Module getSourceModule() {
        return PlayerModules.createModuleWithoutPreferences();
    }

    public final Module getServicesModule() {
        return CastModules.createModule();
    }
}
