/*
 * Holds one address as CustomerAddresses reads it: the server id, the address text, and lat and
 * lng as doubles. The setters store values without checks.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * One saved delivery address of the customer, with its map position.
 */
public class AddressBean {
    private int id;
    private String address;
    private double lat;
    private double lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
