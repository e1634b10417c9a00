/*
 * Holds one consumption record: an id string plus two int counters, units and visits. Each counter
 * starts at 0 and changes only through its setter.
 */
package com.lorsalia.laundrica.activities.beans;

public class Consumed
{
    private int consumedUnits,consumedVisits;
    private String id;

    public int getConsumedUnits() {
        return consumedUnits;
    }

    public void setConsumedUnits(int consumedUnits) {
        this.consumedUnits = consumedUnits;
    }

    public int getConsumedVisits() {
        return consumedVisits;
    }

    public void setConsumedVisits(int consumedVisits) {
        this.consumedVisits = consumedVisits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
