/*
 * Extends Serializable, so implementers can be stored as Serializable extras, provided their own
 * fields serialize.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public interface PermissionNotifier extends Serializable {

    void onPermissionSuccess();

    void onPermissionFailure();
}
