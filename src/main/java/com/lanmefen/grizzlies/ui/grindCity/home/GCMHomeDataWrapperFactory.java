/*
 * Adapts the GCMHomeDataWrapper constructor to RxJava's Function5, so the single shared instance
 * can be given to any RxJava operator that takes a five-argument combiner.
 */
package com.lanmefen.grizzlies.ui.grindCity.home;

import com.lanmefen.grizzlies.model.GCMHome.GCMHomeDataWrapper;

import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.List;

// Combines the five home feed results into a single GCMHomeDataWrapper.
public final class GCMHomeDataWrapperFactory implements Function5 {
    public static final GCMHomeDataWrapperFactory INSTANCE = new GCMHomeDataWrapperFactory();

    private GCMHomeDataWrapperFactory() {
    }

    @Override
    public final Object apply(Object t1, Object t2, Object t3, Object t4, Object t5) {
        // The raw Function5 type hands over plain Objects, so the first result must be an
        // ArrayList and the other four must be Lists; any other type throws ClassCastException
        // when the combiner runs.
        return new GCMHomeDataWrapper((ArrayList) t1, (List) t2, (List) t3, (List) t4, (List) t5);
    }
}
