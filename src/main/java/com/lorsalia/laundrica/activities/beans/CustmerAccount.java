/*
 * Pairs a balance with a list of CustomerAccountBean records. Both are null until their setters
 * run, and the boxed Double lets the balance stay null.
 */
package com.lorsalia.laundrica.activities.beans;

import java.util.ArrayList;

public class CustmerAccount
{
    private Double balance;
    /**
     * Package-private. The getter hands back this same list object, so changes made through it
     * show up here.
     */
    ArrayList<CustomerAccountBean> list;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public ArrayList<CustomerAccountBean> getList() {
        return list;
    }

    public void setList(ArrayList<CustomerAccountBean> list) {
        this.list = list;
    }
}
