/*
 * Groups the orders placed on one date. The date is kept as an unparsed string, and the list of
 * that date's earlier orders is stored and returned by reference.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderMyOrdersHistory implements Serializable
{
    private String orderedDate;
    private ArrayList<OrderPreviousOrderedList> previousOrderedList;

    public String getOrderedDate() {
        return orderedDate;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    public ArrayList<OrderPreviousOrderedList> getPreviousOrderedList() {
        return previousOrderedList;
    }

    public void setPreviousOrderedList(ArrayList<OrderPreviousOrderedList> previousOrderedList) {
        this.previousOrderedList = previousOrderedList;
    }

}
