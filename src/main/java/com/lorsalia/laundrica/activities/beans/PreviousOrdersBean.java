/*
 * Adds payment, order and dispatch dates and status to the fields inherited from
 * CustomerAccountBean. Each added field is a String with a plain getter and setter.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * An order of the user as the order lists show it: the account entry fields plus payment, dates and status.
 */
public class PreviousOrdersBean extends CustomerAccountBean {
    private String maymentmade;
    private String dateOfOrder;
    private String dateOfOrderDispatch;
    /**
     * PreviousOrderAdapter compares this text to "5" and "9" to choose the status word, so it must
     * be set before a row is bound.
     */
    private String statusOfOrder;

    public String getMaymentmade() {
        return maymentmade;
    }

    public void setMaymentmade(String maymentmade) {
        this.maymentmade = maymentmade;
    }

    public String getDateOfOrder() {
        return dateOfOrder;
    }

    public void setDateOfOrder(String dateOfOrder) {
        this.dateOfOrder = dateOfOrder;
    }

    public String getDateOfOrderDispatch() {
        return dateOfOrderDispatch;
    }

    public void setDateOfOrderDispatch(String dateOfOrderDispatch) {
        this.dateOfOrderDispatch = dateOfOrderDispatch;
    }

    public String getStatusOfOrder() {
        return statusOfOrder;
    }

    public void setStatusOfOrder(String statusOfOrder) {
        this.statusOfOrder = statusOfOrder;
    }
}
