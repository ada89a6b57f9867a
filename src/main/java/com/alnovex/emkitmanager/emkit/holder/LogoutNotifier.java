/*
 * Declares nothing of its own and only binds HttpResponseListener to String responses.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.lanmefen.utils.network.HttpResponseListener;

public interface LogoutNotifier extends HttpResponseListener<String> {
}
