/*
 * Callback contract that hands a list of TownBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.TownBean;

import java.util.ArrayList;

public interface ITownListener {

    public void setTowns(ArrayList<TownBean> townBeans);
}
