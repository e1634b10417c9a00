/*
 * Callback contract that hands a list of AddressBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.AddressBean;

import java.util.ArrayList;

public interface IAddressBean {
    void serAddress(ArrayList<AddressBean> addressBeans);
}
