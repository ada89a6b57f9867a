/*
 * Creates one scheduled pool of two threads on first use and hands that same instance to every
 * caller. getInstance is synchronized on the class, so two first callers cannot create two pools.
 */
package com.dalbenex.dalbenexSDK.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's shared background scheduler, used by ThreadUtils.
 */
public final class DalbenexThreadExecutor {

    private static final int POOL_SIZE = 2;
    private static ScheduledExecutorService instance;

    private DalbenexThreadExecutor() {
    }

    public static synchronized ScheduledExecutorService getInstance() {
        if (instance == null) {
            instance = Executors.newScheduledThreadPool(POOL_SIZE);
        }
        return instance;
    }
}
