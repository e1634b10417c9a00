/*
 * Describes one subscription package: title, monthly charges, piece and visit limits, subscription
 * and unsubscription dates, payment and saving figures, two comment fields, a code, an expiry flag
 * and a list of Consumed usage records. Unlike the order beans it is not Parcelable, so it cannot
 * be put into an Intent or Bundle as a Parcelable. Fields are filled through setters and read
 * through getters, with no checks or conversions anywhere.
 */
package com.lorsalia.laundrica.activities.beans;

import java.util.ArrayList;

public class PackageBean
{
    /**
     * Charges, pieces, max visits, advance amount and saving are all text rather than numbers, so
     * any arithmetic needs them parsed first.
     */
    private String id,title,montlycharges,packageId,pieces,maxvisits,dateOfSubscription,
            dteOfUnSubscription,advanceAmountRecieved,savingonthispackage;
    /**
     * An int rather than a boolean. It is 0 until set, and the class itself gives no meaning to
     * any value.
     */
    private int isPricePaid;

    private String comments,commentstwo,code;
    /**
     * Null until set. The getter returns this same list object, so callers adding to it change
     * this package's record.
     */
    private ArrayList<Consumed> consumedArrayList;
    /**
     * Expiry is a string flag. The class never derives it from the subscription dates.
     */
    private String isExpired;
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMontlycharges() {
        return montlycharges;
    }

    public void setMontlycharges(String montlycharges) {
        this.montlycharges = montlycharges;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaxvisits() {
        return maxvisits;
    }

    public void setMaxvisits(String maxvisits) {
        this.maxvisits = maxvisits;
    }

    public String getPieces() {
        return pieces;
    }

    public void setPieces(String pieces) {
        this.pieces = pieces;
    }

    public String getDateOfSubscription() {
        return dateOfSubscription;
    }

    public void setDateOfSubscription(String dateOfSubscription) {
        this.dateOfSubscription = dateOfSubscription;
    }

    /**
     * The accessors say DateOfUnSubscription while the field is named dteOfUnSubscription. Both
     * refer to the same value.
     */
    public String getDateOfUnSubscription() {
        return dteOfUnSubscription;
    }

    public void setDateOfUnSubscription(String dteOfUnSubscription) {
        this.dteOfUnSubscription = dteOfUnSubscription;
    }

    public int getIsPricePaid() {
        return isPricePaid;
    }

    public void setIsPricePaid(int isPricePaid) {
        this.isPricePaid = isPricePaid;
    }

    public ArrayList<Consumed> getConsumedArrayList() {
        return consumedArrayList;
    }

    public void setConsumedArrayList(ArrayList<Consumed> consumedArrayList) {
        this.consumedArrayList = consumedArrayList;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getAdvanceAmountRecieved() {
        return advanceAmountRecieved;
    }

    public void setAdvanceAmountRecieved(String advanceAmountRecieved) {
        this.advanceAmountRecieved = advanceAmountRecieved;
    }

    public String getSavingonthispackage() {
        return savingonthispackage;
    }

    public void setSavingonthispackage(String savingonthispackage) {
        this.savingonthispackage = savingonthispackage;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommentstwo() {
        return commentstwo;
    }

    public void setCommentstwo(String commentstwo) {
        this.commentstwo = commentstwo;
    }
}
