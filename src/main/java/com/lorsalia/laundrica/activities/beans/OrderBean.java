/*
 * Describes one order line item (item, category, service type, unit price, title and piece count)
 * and flattens it to and from a Parcel. This lets lists of items be nested inside FinalOrderBean.
 * writeToParcel and the Parcel constructor handle the same eight fields in the same sequence,
 * which differs from the declaration order.
 */
package com.lorsalia.laundrica.activities.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable {
    /**
     * Ints default to 0 and strings to null until set.
     */
    private int serviceTypeId, priceOfItem,numberOfPieces;
    private String itemId, categoryId,title,serviceTypeName,categoryName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * getPrice and setPrice are aliases for getPriceOfItem and setPriceOfItem. All four act on the
     * single priceOfItem field.
     */
    public int getPrice() {
        return priceOfItem;
    }

    public void setPrice(int priceOfItem) {
        this.priceOfItem = priceOfItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public int getPriceOfItem() {
        return priceOfItem;
    }

    public void setPriceOfItem(int priceOfItem) {
        this.priceOfItem = priceOfItem;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public int getNumberOfPieces() {
        return numberOfPieces;
    }

    public void setNumberOfPieces(int numberOfPieces) {
        this.numberOfPieces = numberOfPieces;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setServiceTypeName(String serviceName) {
        this.serviceTypeName = serviceName;
    }

    /**
     * Static accessor returning the same CREATOR instance declared just below.
     */
    public static Creator<OrderBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray only allocates an
     * array of the requested size, all slots null.
     */
    public static final OrderBean.Creator<OrderBean> CREATOR = new OrderBean.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The constructor below follows this sequence, not the declaration order, and
        // FinalOrderBean relies on it when rebuilding its item list.
        dest.writeString(itemId);
        dest.writeString(categoryId);
        dest.writeInt(priceOfItem);
        dest.writeString(title);
        dest.writeString(serviceTypeName);
        dest.writeInt(numberOfPieces);
        dest.writeString(categoryName);
        dest.writeInt(serviceTypeId);

    }

    /**
     * Empty constructor: ints 0, strings null until setters run.
     */
    public OrderBean() {
    }

    /**
     * Reads two strings, an int, two strings, an int, a string and a final int, mirroring
     * writeToParcel. Reading serviceTypeId earlier would misassign every value after it.
     */
    protected OrderBean(Parcel in) {
        itemId = in.readString();
        categoryId = in.readString();
        priceOfItem = in.readInt();
        title = in.readString();
        serviceTypeName = in.readString();
        numberOfPieces = in.readInt();
        categoryName = in.readString();
        serviceTypeId = in.readInt();

    }
}
