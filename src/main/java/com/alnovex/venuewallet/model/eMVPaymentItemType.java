/*
 * Payment item kinds with int codes 1 to 7; TIP has ordinal 6, value 7.
 */
package com.alnovex.venuewallet.model;

public enum eMVPaymentItemType {
    CUSTOM(1),
    SALES_TAX(2),
    SERVICE_CHARGE(3),
    DISCOUNT(4),
    ORDERTOTAL(5),
    PROMODISCOUNT(6),
    TIP(7);

    public int value;
    eMVPaymentItemType(int value)
    {
        this.value = value;
    }
}
