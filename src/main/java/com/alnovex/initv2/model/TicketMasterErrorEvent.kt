/*
 * Error event holding one flag, isCloseCart, which defaults to false.
 */
package com.alnovex.initv2.model

class TicketMasterErrorEvent
{
	var isCloseCart: Boolean = false
}
