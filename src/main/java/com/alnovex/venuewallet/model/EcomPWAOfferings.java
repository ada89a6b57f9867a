/*
 * Wraps a list of offering-and-discount pairs; the wallet uses it for both added values and
 * benefits.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomPWAOfferings implements Serializable {
   private ArrayList<EcomPWAOfferingItems>items;

   public ArrayList<EcomPWAOfferingItems> getItems() {
      return items;
   }

   public void setItems(ArrayList<EcomPWAOfferingItems> items) {
      this.items = items;
   }
}
