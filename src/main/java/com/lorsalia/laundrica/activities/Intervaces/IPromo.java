/*
 * Callback contract that hands one Promo object to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.Promo;

public interface IPromo {
    void setPromo(Promo promo);
}
