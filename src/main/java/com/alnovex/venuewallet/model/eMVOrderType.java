/*
 * Order kinds with int codes 1 to 6; PARKING_ORDER has ordinal 5, value 6.
 */
package com.alnovex.venuewallet.model;

public enum eMVOrderType
{
    TICKET_ORDER(1),
    FOOD_ORDER(2),
    DRINK_ORDER(3),
    GEAR_ORDER(4),
    INSEAT_ORDER(5),
    PARKING_ORDER(6);

    public int value;

    eMVOrderType(int value)
    {
        this.value= value;
    }
}
