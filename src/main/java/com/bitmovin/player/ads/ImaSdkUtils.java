package com.bitmovin.player.ads;

import com.bitmovin.player.config.advertising.CompanionAdContainer;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImaSdkUtils {
    /**
     * Checks, whether the device is able to load ads (IMA is present).
     *
     * @return True if the IMA framework is present and can be used.
     */
    public static final boolean isImaAvailable() {
        try {
            // Class.forName either returns a class or throws, so a missing IMA library ends up as
            // false.
            Class<?> imaClass = Class.forName("com.google.ads.interactivemedia.v3.api.AdsLoader");
            return imaClass != null;
        } catch (ClassNotFoundException classNotFoundException) {
            return false;
        }
    }

    /**
     * Returns the {@link ImaSdkFactory} singleton.
     *
     * @return The IMA SDK Factory object singleton.
     */
    public static final ImaSdkFactory getImaSdkFactory() {
        return ImaSdkFactory.getInstance();
    }

    /**
     * Generates a list of companion ad slots for the passed containers.
     *
     * @param containers List of {@link CompanionAdContainer} to create slots for.
     * @return List of {@link CompanionAdSlot} generated from the containers.
     */
    public static final List<CompanionAdSlot> getCompanionSlots(List<CompanionAdContainer> containers) {
        return createCompanionSlots(containers);
    }

    /**
     * The result holds one slot per container, except where the factory or createCompanionAdSlot
     * yields null. Those containers are skipped silently, so sizes may differ. An empty input
     * gives an empty list, and a null input list throws.
     */
    private static final List<CompanionAdSlot> createCompanionSlots(List<CompanionAdContainer> containers) {
        List<CompanionAdSlot> slots = new ArrayList<>();
        Iterator<CompanionAdContainer> iterator = containers.iterator();

        while (iterator.hasNext()) {
            CompanionAdContainer container = iterator.next();
            ImaSdkFactory factory = ImaSdkUtils.getImaSdkFactory();
            CompanionAdSlot result;
            if (factory != null) {
                CompanionAdSlot slot = factory.createCompanionAdSlot();
                if (slot != null) {
                    slot.setContainer(container.getContainer());
                    slot.setSize(container.getWidth(), container.getHeight());
                    result = slot;
                } else {
                    result = null;
                }
            } else {
                result = null;
            }

            if (result != null) {
                slots.add(result);
            }
        }

        return slots;
    }
}
