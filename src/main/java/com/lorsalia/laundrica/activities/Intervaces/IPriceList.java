/*
 * Callback contract that hands a list of PriceListModel objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.PriceListModel;

import java.util.ArrayList;

public interface IPriceList {
    void setPriceList(ArrayList<PriceListModel> priceListModels);
}
