/*
 * Hands out a search service proxy bound to the search module's domain; the appended slash lets
 * Retrofit resolve the relative endpoint paths.
 */
package com.alnovex.emkitmanager.emkit.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class EmkitApiUtils {

	private final String baseUrl = EndPoints.getDomainFor(VzModuleType.SEARCH) + "/";

	public EmkitApiServices getAPIService() {
		return EmkitClient.getClient(baseUrl).create(EmkitApiServices.class);
	}

}
