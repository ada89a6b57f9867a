/*
 * Holds a section id and an ordinal for the benefits section. Both are ints, so each reads 0 when
 * never set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigBenefits implements Serializable {
    private int sectionId;
    private int ordinal;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
