/*
 * Empty class with no fields or methods; EmvTicketDetails uses it as the type of its items field.
 */
package com.alnovex.venuewallet.model;

public class PaymentItems {
}
