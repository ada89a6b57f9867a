/*
 * Collects location fixes in memory under the instance lock. Readers get a copy, so they can
 * iterate without holding the lock while new fixes keep arriving.
 */
package com.ralrelix.breadcrumbs;

import com.ralrelix.protocol.BCFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the location breadcrumbs waiting for upload.
 */
public class BreadcrumbsManager {

    BreadcrumbStorage breadcrumbStore;
    private final List<BCFix> breadcrumbs = new ArrayList<>();

    public BreadcrumbsManager(BreadcrumbStorage breadcrumbStore) {
        this.breadcrumbStore = breadcrumbStore;
    }

    public synchronized void addBreadcrumb(BCFix fix) {
        breadcrumbs.add(fix);
    }

    public synchronized List<BCFix> loadBreadcrumbs() {
        // The copy is a snapshot: fixes added later don't appear in it, and changing it doesn't
        // touch the held list.
        return new ArrayList<>(breadcrumbs);
    }
}
