/*
 * Wraps the tenant account configuration behind a getter and setter; it does not implement
 * Serializable.
 */
package com.alnovex.emvenue.mobileordering.model;

public class OrderMobileOrderingConfig {

    private OrderTenantAccountConfig tenantAccountConfig;

    public OrderTenantAccountConfig getTenantAccountConfig() {
        return tenantAccountConfig;
    }

    public void setTenantAccountConfig(OrderTenantAccountConfig tenantAccountConfig) {
        this.tenantAccountConfig = tenantAccountConfig;
    }
}
