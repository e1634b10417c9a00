/*
 * Callback contract that hands a list of strings to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import java.util.List;

public interface IStringList {
    void setListener(List<String> strings);
}
