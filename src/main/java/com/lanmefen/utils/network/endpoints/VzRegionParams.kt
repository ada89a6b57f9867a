/*
 * Endpoints JSON wrapper that holds one region's set of domain URLs.
 */
package com.lanmefen.utils.network.endpoints

class VzRegionParams {
    var domains: VzDomainValues? = null
}
