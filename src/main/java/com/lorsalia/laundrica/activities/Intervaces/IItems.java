/*
 * Callback contract that hands a list of ItemsBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.ItemsBean;

import java.util.ArrayList;

public interface IItems {
    void setItems(ArrayList<ItemsBean> items);
}
