/*
 * Bundles a whole placed order as a Parcelable so it can travel between Android components:
 * customer, location, dates, status, service options, charges and the list of OrderBean line
 * items. writeToParcel emits ints and strings in one fixed sequence that ends with the item list.
 * The Parcel constructor, reached through CREATOR, consumes that sequence field by field. Nested
 * items are written with writeTypedList and rebuilt with OrderBean.CREATOR, so OrderBean's own
 * write and read sequence must also match. Setters and the empty constructor build instances
 * directly.
 */
package com.lorsalia.laundrica.activities.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FinalOrderBean implements Parcelable {

    /**
     * Price and charge values are whole-number ints that default to 0.
     */
    private int userId, numberOfItems, priceOfOrder, deliverycharges, diccountedPrice, areaId,urgentServiceChages;
    /**
     * Flags such as isUrgent, isFolded and isHanged, the four service fields, and the coordinates
     * are all strings, not booleans or numbers. This class neither checks nor converts them.
     */
    private String customerMobile, lng, lat, subscribedPackageId, orderAddress, orderNumber, dateOfOrder, dateOfOrderDispatchinng
            , statusOfOrder, promoCodeId, orderId, deliveredBy, collectedBy,paymentMethod,paymentMade,isUrgent,isFolded,description,
    washingAndIron,dryCleaningg,ironOnlyy,washOnlyy,isHanged;
    /**
     * Null until set. writeTypedList marks a null list, and createTypedArrayList returns null for
     * that mark, so a missing list stays missing after parceling.
     */
    private ArrayList<OrderBean> totalOrder;

    public int getUrgentServiceChages() {
        return urgentServiceChages;
    }

    public void setUrgentServiceChages(int urgentServiceChages) {
        this.urgentServiceChages = urgentServiceChages;
    }

    public String getIsFolded() {
        return isFolded;
    }

    public void setIsFolded(String isFolded) {
        this.isFolded = isFolded;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }
    public String getPaymentMade() {
        return paymentMade;
    }

    public void setPaymentMade(String paymentMade) {
        this.paymentMade = paymentMade;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getSubscribedPackageId() {
        return subscribedPackageId;
    }

    public void setSubscribedPackageId(String subscribedPackageId) {
        this.subscribedPackageId = subscribedPackageId;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public int getPriceOfOrder() {
        return priceOfOrder;
    }

    public void setPriceOfOrder(int priceOfOrder) {
        this.priceOfOrder = priceOfOrder;
    }

    public int getDeliverycharges() {
        return deliverycharges;
    }

    public void setDeliverycharges(int deliverycharges) {
        this.deliverycharges = deliverycharges;
    }

    public int getDiccountedPrice() {
        return diccountedPrice;
    }

    public void setDiccountedPrice(int diccountedPrice) {
        this.diccountedPrice = diccountedPrice;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public ArrayList<OrderBean> getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(ArrayList<OrderBean> totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDateOfOrder() {
        return dateOfOrder;
    }

    public void setDateOfOrder(String dateOfOrder) {
        this.dateOfOrder = dateOfOrder;
    }

    public String getDateOfOrderDispatchinng() {
        return dateOfOrderDispatchinng;
    }

    public void setDateOfOrderDispatchinng(String dateOfOrderDispatchinng) {
        this.dateOfOrderDispatchinng = dateOfOrderDispatchinng;
    }

    public String getStatusOfOrder() {
        return statusOfOrder;
    }

    public void setStatusOfOrder(String statusOfOrder) {
        this.statusOfOrder = statusOfOrder;
    }

    /**
     * Static accessor returning the same CREATOR instance declared below.
     */
    public static Creator<FinalOrderBean> getCREATOR() {
        return CREATOR;
    }

    public String getDeliveredBy() {
        return deliveredBy;
    }

    public void setDeliveredBy(String deliveredBy) {
        this.deliveredBy = deliveredBy;
    }

    public String getCollectedBy() {
        return collectedBy;
    }

    public void setCollectedBy(String collectedBy) {
        this.collectedBy = collectedBy;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsHanged() {
        return isHanged;
    }

    public void setIsHanged(String isHanged) {
        this.isHanged = isHanged;
    }

    public String getWashingAndIron() {
        return washingAndIron;
    }

    public void setWashingAndIron(String washingAndIron) {
        this.washingAndIron = washingAndIron;
    }

    public String getDryCleaningg() {
        return dryCleaningg;
    }

    public void setDryCleaningg(String dryCleaningg) {
        this.dryCleaningg = dryCleaningg;
    }

    public String getIronOnlyy() {
        return ironOnlyy;
    }

    public void setIronOnlyy(String ironOnlyy) {
        this.ironOnlyy = ironOnlyy;
    }

    public String getWashOnlyy() {
        return washOnlyy;
    }

    public void setWashOnlyy(String washOnlyy) {
        this.washOnlyy = washOnlyy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Creator is reachable as FinalOrderBean.Creator because the nested interface of Parcelable is
     * inherited. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final FinalOrderBean.Creator<FinalOrderBean> CREATOR = new FinalOrderBean.Creator<FinalOrderBean>() {
        @Override
        public FinalOrderBean createFromParcel(Parcel in) {
            return new FinalOrderBean(in);
        }

        @Override
        public FinalOrderBean[] newArray(int size) {
            return new FinalOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special contents are written, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {

        // The sequence is: userId, four strings, numberOfItems, eighteen strings, priceOfOrder,
        // isUrgent, four ints from deliverycharges to urgentServiceChages, then the item list.
        // Ints and strings are interleaved, so moving one write without its read shifts every
        // later value.
        dest.writeInt(userId);
        dest.writeString(customerMobile);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(subscribedPackageId);
        dest.writeInt(numberOfItems);
        dest.writeString(orderAddress);
        dest.writeString(promoCodeId);
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(dateOfOrder);
        dest.writeString(dateOfOrderDispatchinng);
        dest.writeString(statusOfOrder);
        dest.writeString(collectedBy);
        dest.writeString(deliveredBy);
        dest.writeString(paymentMethod);
        dest.writeString(paymentMade);
        dest.writeString(description);
        dest.writeString(washingAndIron);
        dest.writeString(dryCleaningg);
        dest.writeString(ironOnlyy);
        dest.writeString(washOnlyy);
        dest.writeString(isHanged);
        dest.writeString(isFolded);
        dest.writeInt(priceOfOrder);
        dest.writeString(isUrgent);
        dest.writeInt(deliverycharges);
        dest.writeInt(diccountedPrice);
        dest.writeInt(areaId);
        dest.writeInt(urgentServiceChages);
        // Writes the list size, then each OrderBean through its own writeToParcel. It must stay
        // last because the constructor reads it last.
        dest.writeTypedList(totalOrder);


    }

    /**
     * Empty constructor for building an order field by field: ints 0, strings and list null.
     */
    public FinalOrderBean() {
    }

    /**
     * Called from CREATOR.createFromParcel with a Parcel positioned at the start of this object's
     * data.
     */
    protected FinalOrderBean(Parcel in) {

        // must read in exactly the order writeToParcel writes
        userId = in.readInt();
        customerMobile = in.readString();
        lng = in.readString();
        lat = in.readString();
        subscribedPackageId = in.readString();
        numberOfItems = in.readInt();
        orderAddress = in.readString();
        promoCodeId = in.readString();
        orderId = in.readString();
        orderNumber = in.readString();
        dateOfOrder = in.readString();
        dateOfOrderDispatchinng = in.readString();
        statusOfOrder = in.readString();
        collectedBy = in.readString();
        deliveredBy = in.readString();
        paymentMethod=in.readString();
        paymentMade = in.readString();
        description = in.readString();
        washingAndIron = in.readString();
        dryCleaningg = in.readString();
        ironOnlyy = in.readString();
        washOnlyy = in.readString();
        isHanged = in.readString();
        isFolded = in.readString();
        // priceOfOrder and isUrgent sit between the long string block and the trailing ints,
        // matching their place in writeToParcel.
        priceOfOrder = in.readInt();
        isUrgent = in.readString();


        // The four trailing ints come back in write order. Swapping two reads would silently
        // exchange values: deliverycharges 50 and diccountedPrice 0 would come back as 0 and 50.
        deliverycharges = in.readInt();
        diccountedPrice = in.readInt();
        areaId = in.readInt();
        urgentServiceChages = in.readInt();
        // Rebuilds each item through OrderBean.CREATOR into a new ArrayList, or yields null if a
        // null list was written.
        totalOrder = in.createTypedArrayList(OrderBean.CREATOR);


    }
}
