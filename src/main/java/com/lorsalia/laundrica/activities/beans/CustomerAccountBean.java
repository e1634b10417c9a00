/*
 * Carries one customer account record, made of eleven string fields and a longitude/latitude pair,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the fields
 * in one fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The two lists must stay aligned, or values land in the wrong fields. Outside
 * parceling, the no-argument constructor and the plain setters fill it.
 */
package com.lorsalia.laundrica.activities.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerAccountBean implements Parcelable {
    /**
     * Cost, item count, pickup date and payment are held as text, not numbers, so any arithmetic
     * on them needs parsing first.
     */
    private String id, subscribedPackageId, invoiceno, orderDealerAgentId, orderPickUpLocation, totalCostofOrder,
            phone_no, totalNumberOfItems, dateOfOrderPickUp, paymentRecievedFromCustomer, userCustomerId;
    /**
     * Primitive doubles, so they read as 0.0 rather than null when never set.
     */
    private double longitude, latitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscribedPackageId() {
        return subscribedPackageId;
    }

    public void setSubscribedPackageId(String subscribedPackageId) {
        this.subscribedPackageId = subscribedPackageId;
    }

    public String getUserCustomerId() {
        return userCustomerId;
    }

    public void setUserCustomerId(String userCustomerId) {
        this.userCustomerId = userCustomerId;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getOrderDealerAgentId() {
        return orderDealerAgentId;
    }

    public void setOrderDealerAgentId(String orderDealerAgentId) {
        this.orderDealerAgentId = orderDealerAgentId;
    }

    public String getOrderPickUpLocation() {
        return orderPickUpLocation;
    }

    public void setOrderPickUpLocation(String orderPickUpLocation) {
        this.orderPickUpLocation = orderPickUpLocation;
    }

    public String getTotalCostofOrder() {
        return totalCostofOrder;
    }

    public void setTotalCostofOrder(String totalCostofOrder) {
        this.totalCostofOrder = totalCostofOrder;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    public void setTotalNumberOfItems(String totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    /**
     * Leaves every field at its default: strings null, coordinates 0.0.
     */
    public CustomerAccountBean() {
    }

    public String getDateOfOrderPickUp() {
        return dateOfOrderPickUp;
    }

    public void setDateOfOrderPickUp(String dateOfOrderPickUp) {
        this.dateOfOrderPickUp = dateOfOrderPickUp;
    }

    public String getPaymentRecievedFromCustomer() {
        return paymentRecievedFromCustomer;
    }

    public void setPaymentRecievedFromCustomer(String paymentRecievedFromCustomer) {
        this.paymentRecievedFromCustomer = paymentRecievedFromCustomer;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     * newArray only allocates an array of the requested size with every slot null.
     */
    public static final Creator<CustomerAccountBean> CREATOR = new Creator<CustomerAccountBean>() {
        @Override
        public CustomerAccountBean createFromParcel(Parcel in) {
            return new CustomerAccountBean(in);
        }

        @Override
        public CustomerAccountBean[] newArray(int size) {
            return new CustomerAccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings are written in declaration order. writeString accepts null, and the matching
        // readString gives null back, so unset fields survive the round trip.
        dest.writeString(id);
        dest.writeString(subscribedPackageId);
        dest.writeString(invoiceno);
        dest.writeString(orderDealerAgentId);
        dest.writeString(orderPickUpLocation);
        dest.writeString(totalCostofOrder);
        dest.writeString(phone_no);
        dest.writeString(totalNumberOfItems);
        dest.writeString(dateOfOrderPickUp);
        dest.writeString(paymentRecievedFromCustomer);
        dest.writeString(userCustomerId);

        // Coordinates follow all eleven strings. The flags argument is not consulted.
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);


    }

    /**
     * Reads eleven strings, then two doubles, mirroring writeToParcel. A new field needs its write
     * and its read at the same position in both methods. For example, a string added after
     * userCustomerId must be read before longitude, or the longitude bytes would be taken as text.
     */
    protected CustomerAccountBean(Parcel in) {
        id = in.readString();
        subscribedPackageId = in.readString();
        invoiceno = in.readString();
        orderDealerAgentId = in.readString();
        orderPickUpLocation = in.readString();
        totalCostofOrder = in.readString();
        phone_no = in.readString();
        totalNumberOfItems = in.readString();
        dateOfOrderPickUp = in.readString();
        paymentRecievedFromCustomer = in.readString();
        userCustomerId = in.readString();
        longitude=in.readDouble();
        latitude=in.readDouble();


    }
}
