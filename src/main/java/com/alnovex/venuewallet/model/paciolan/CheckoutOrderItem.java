package com.alnovex.venuewallet.model.paciolan;

import java.util.ArrayList;
import java.io.Serializable;

public class CheckoutOrderItem implements Serializable {
    private ArrayList<CheckoutSeats> seat;

    public ArrayList<CheckoutSeats> getSeat() {
        return seat;
    }

    public void setSeat(ArrayList<CheckoutSeats> seat) {
        this.seat = seat;
    }
}
