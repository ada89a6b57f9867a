/*
 * Resolves a base URL for a module from a region-keyed list of domains loaded from assets as JSON.
 * getDomainFor runs init lazily, which parses the JSON into VzDomain objects and reads the region
 * code from a string resource. It then picks the entry whose region code matches and maps the
 * module type to one field of that entry's domain values. An unmatched region gives "/" and an
 * unset field gives an empty string.
 */
package com.lanmefen.utils.network.endpoints

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.utils.VzAssetsHelper

object EndPoints {
    /**
     * Null means not yet loaded and makes getDomainFor call init; if parsing yields null, init
     * runs again on every call.
     */
    private var vzDomainData: MutableList<VzDomain>? = null
    private var regionCode: String = DEFAULT_REGION_VAL

    fun init(){
        //region code
        val context = LanmefenContextProvider.context
        val gson = Gson()
        val jsonString = VzAssetsHelper.loadRegionEndpoints(context)
        val jsonArrayType = object : TypeToken<ArrayList<VzDomain>>() {}.type
        vzDomainData = gson.fromJson(jsonString, jsonArrayType)
        // Falls back to "default" when there is no context or resources.
        regionCode = context?.resources?.getString(R.string.vz_region_code) ?: DEFAULT_REGION_VAL
    }

    @JvmStatic
    fun getDomainFor(moduleType: VzModuleType): String {
        if(vzDomainData == null){
            init()
        }
        val domainForRegion = getDomain(vzDomainData, regionCode)
        if(domainForRegion != null){
             return getUrlForDomain(domainForRegion, moduleType)
        }else{
            return "/"
        }
    }

    private fun getDomain(data: MutableList<VzDomain>?, regionCode: String): VzDomain? {
        if(data.isNullOrEmpty()) return null

        for (domen in data){
            // The match ignores case, so "US" matches "us"; when region codes repeat, the first
            // entry in the list wins.
            if(regionCode.equals(domen?.regionCode, true))
                return domen
        }
        return null
    }

    private fun getUrlForDomain(domain: VzDomain?, moduleType: VzModuleType): String {
        val vzDomainValues = domain?.regionParams?.domains
        val url = when(moduleType){
            VzModuleType.CARDS -> vzDomainValues?.galdador
            VzModuleType.VENUE -> vzDomainValues?.venuecms
            VzModuleType.IDENTITY -> vzDomainValues?.identity
            VzModuleType.PROXY -> vzDomainValues?.proxy
            VzModuleType.PWA -> vzDomainValues?.pwa
            VzModuleType.COMMERCE -> vzDomainValues?.ecomm
            VzModuleType.SEARCH -> vzDomainValues?.search
            VzModuleType.SPORTS -> vzDomainValues?.sportsfwk
            VzModuleType.TIM -> vzDomainValues?.tim
            VzModuleType.TM_PURCHASE -> vzDomainValues?.tm_purchase
            VzModuleType.TM_SEGMENT -> vzDomainValues?.tm_segment
            VzModuleType.SIGHTING_URL -> vzDomainValues?.sightingurl
            VzModuleType.FLS -> vzDomainValues?.fls
        }

        // A null domain, a missing domains block or an unset field all collapse to "".
        return url ?: ""
    }

    private const val DEFAULT_REGION_VAL = "default"
}
