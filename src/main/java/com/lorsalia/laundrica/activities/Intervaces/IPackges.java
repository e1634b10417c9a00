/*
 * Callback contract that hands a list of PackageBean objects to its implementer.
 */
package com.lorsalia.laundrica.activities.Intervaces;

import com.lorsalia.laundrica.activities.beans.PackageBean;

import java.util.ArrayList;

public interface IPackges {
    void setPackages(ArrayList<PackageBean> packages);
}
