/*
 * Adds no members and only fixes HttpResponseListener's type parameter to String.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.lanmefen.utils.network.HttpResponseListener;

public interface EmkitUserSigninNotifier extends HttpResponseListener<String> {
}
