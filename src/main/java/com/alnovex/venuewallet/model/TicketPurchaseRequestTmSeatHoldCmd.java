package com.alnovex.venuewallet.model;

import java.io.Serializable;

/**
 * An empty Serializable class with no fields, so instances carry no data.
 */
public class TicketPurchaseRequestTmSeatHoldCmd implements Serializable {
}
