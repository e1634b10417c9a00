/*
 * Callback contract that hands a single PackageBean to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.PackageBean;

public interface ICheckPackage {
    void setPackages(PackageBean packages);
}
