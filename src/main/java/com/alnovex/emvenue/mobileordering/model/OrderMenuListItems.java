/*
 * Holds a serializable menu as two separate lists, categories and products, each bound to a JSON
 * key of the same name and null until set.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderMenuListItems implements Serializable {

    private ArrayList<OrderMenuCategories> categories;
    private ArrayList<OrderMenuProducts> products;

    public ArrayList<OrderMenuProducts> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<OrderMenuProducts> products) {
        this.products = products;
    }

    public ArrayList<OrderMenuCategories> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<OrderMenuCategories> categories) {
        this.categories = categories;
    }
}
