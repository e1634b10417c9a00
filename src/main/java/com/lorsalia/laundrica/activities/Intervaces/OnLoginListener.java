/*
 * Callback contract that hands one UserBean object to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.UserBean;

public interface OnLoginListener {

    public void setOnLoginListener(UserBean bean);
}
