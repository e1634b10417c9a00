/*
 * Callback contract that hands one String value to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

public interface ICode {
    void setListener(String uniqueUserId);

}
