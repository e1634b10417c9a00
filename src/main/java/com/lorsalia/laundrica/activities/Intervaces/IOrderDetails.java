/*
 * Callback contract that hands one FinalOrderBean object to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.FinalOrderBean;

public interface IOrderDetails {
    void setOrderDetail(FinalOrderBean orderBeans);
}
