/*
 * Declares one click callback that passes a string id, an int array and a ticket list together.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;

import java.util.ArrayList;

public interface EmvenueOnSelectedItemListener {
    void onItemClick(String id,int arr[],ArrayList<EmvenueTpMyTickets> mybarcode);
}
