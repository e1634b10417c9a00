/*
 * Holds one area entry with its id, area and sub-area names and the serving office id. The ids are
 * ints, the names are strings, and the setters accept any value.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * One service area; officeId is the office that serves it.
 */
public class TownBean {
    private int id;
    private String area;
    private String subArea;
    /**
     * Reads 0 until it is set, because int fields default to 0.
     */
    private int officeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSubArea() {
        return subArea;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    public int getOfficeId() {
        return officeId;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }
}
