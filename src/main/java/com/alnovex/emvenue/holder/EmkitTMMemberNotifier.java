/*
 * Reports a member update: a TMMemberInfo on success or a message string on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TMMemberInfo;

public interface EmkitTMMemberNotifier {
    void onMemberUpdateSuccess(TMMemberInfo memberInfo);
    void onMemberUpdateFailure(String message);
}
