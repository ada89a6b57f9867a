/*
 * Single-method callback passing back one string; EmkitMapsMaster holds one for ordering.
 */
package com.alnovex.initv2.holder

interface EmkitMapOrderNotifier {
    fun getTenantId(tenantId: String?)
}
