package com.lorsalia.laundrica.activities.beans;

/**
 * Country and city of the user, looked up from the network address.
 */
public class UserLocationInfo {
    /**
     * Filled by GetAddressInfo; when the lookup fails, the whole object is null rather than
     * holding empty fields.
     */
    private String country;
    private String city;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
