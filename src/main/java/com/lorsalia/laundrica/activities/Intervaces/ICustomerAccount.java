/*
 * Callback contract that hands one CustmerAccount object to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.CustmerAccount;

public interface ICustomerAccount {
    void setAccount(CustmerAccount custmerAccount);
}
