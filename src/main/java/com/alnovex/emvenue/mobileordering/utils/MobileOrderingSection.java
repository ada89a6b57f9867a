/*
 * Generic contract for a section that exposes its child items as a list of type C.
 */
package com.alnovex.emvenue.mobileordering.utils;

import java.util.List;

public interface MobileOrderingSection <C>{
    List<C> getChildItems();
}
