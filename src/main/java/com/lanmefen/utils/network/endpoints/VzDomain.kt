/*
 * One parsed endpoints entry: a region code plus its domain parameters.
 */
package com.lanmefen.utils.network.endpoints

class VzDomain {
    var regionCode: String? = null
    var regionParams: VzRegionParams? = null
}
