/*
 * Wraps a CardResponse list in a field named Cards; unlike the sibling holders, it is not
 * Serializable.
 */
package com.alnovex.cardsmanager.holder;

import java.util.ArrayList;

public class Cards {

    ArrayList<CardResponse> Cards;
    public ArrayList<CardResponse> getCards() {
        return Cards;
    }

    public void setCards(ArrayList<CardResponse> cards) {
        this.Cards = cards;
    }

}
