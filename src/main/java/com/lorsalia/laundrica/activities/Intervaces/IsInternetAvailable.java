/*
 * Callback contract that reports a true or false result to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

public interface IsInternetAvailable {
    void setIsInternetAvailable(boolean val);
}
