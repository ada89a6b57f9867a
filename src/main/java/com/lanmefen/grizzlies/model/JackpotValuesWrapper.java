/*
 * Wraps a list of jackpot values kept under the field name Home365CustomMenu; the getter returns
 * it as-is, null when never set.
 */
package com.lanmefen.grizzlies.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JackpotValuesWrapper implements Serializable{

    private ArrayList<JackpotValues> Home365CustomMenu;
    public JackpotValuesWrapper(){
    }

    public ArrayList<JackpotValues> getJackpotValuesArrayList() {
        return Home365CustomMenu;
    }
}
