/*
 * Holds one item as Items reads it from the reply, with one setter per JSON field, and no setter
 * checks its value.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * One laundry item of a service type. pieces is how many pieces the item counts as (1 to 70).
 */
public class ItemsBean {
    private int id;
    private String name;
    private String nameUrdu;
    /**
     * The price stays as the server's text, so any sum over items must parse it first.
     */
    private String itemPrice;
    private int categoryId;
    private String imageUrl;
    /**
     * The 1 to 70 range is not enforced here, because setPieces stores any int.
     */
    private int pieces;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameUrdu() {
        return nameUrdu;
    }

    public void setNameUrdu(String nameUrdu) {
        this.nameUrdu = nameUrdu;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }
}
