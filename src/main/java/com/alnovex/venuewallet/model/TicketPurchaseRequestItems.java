/*
 * Declares no fields, so Gson writes it as {} and ignores every key when reading.
 */
package com.alnovex.venuewallet.model;

public class TicketPurchaseRequestItems
{

}
