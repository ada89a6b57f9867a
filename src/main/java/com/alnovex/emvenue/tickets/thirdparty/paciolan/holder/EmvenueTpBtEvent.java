/*
 * Declares an empty class; instances carry no fields or behaviour.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpBtEvent {
}
