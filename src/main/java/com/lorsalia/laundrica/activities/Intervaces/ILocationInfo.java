/*
 * Callback contract that hands one UserLocationInfo object to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.UserLocationInfo;

public interface ILocationInfo {
    void setLocationInvo(UserLocationInfo info);
}
