/*
 * Callback contract that hands a list of FaqsBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.FaqsBean;

import java.util.ArrayList;

public interface IFaqs {
    void setListenr(ArrayList<FaqsBean> faqBeans);
}
