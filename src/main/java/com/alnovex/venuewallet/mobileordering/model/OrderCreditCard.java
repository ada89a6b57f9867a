/*
 * A serializable card reference used in orders: an id, the last four digits, an operator code and
 * an operator display name, all strings stored without checks.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderCreditCard implements Serializable {
    private String id;
    /**
     * Only the last four digits are held here, never a full number.
     */
    private String last4;
    private String operator;
    private String operatorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
