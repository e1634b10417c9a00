/*
 * Callback contract that hands a list of PreviousOrdersBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.PreviousOrdersBean;

import java.util.ArrayList;

public interface IPreviousOrder {
    void setPreviousOrder(ArrayList<PreviousOrdersBean> bean);
}
