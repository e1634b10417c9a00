/*
 * Callback contract that hands a list of ReviewBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.ReviewBean;

import java.util.ArrayList;

public interface IReviews {
    void setListenr(ArrayList<ReviewBean> beans);
}
