package com.lorsalia.laundrica.activities.beans;

/**
 * One row of the price list: the item and its dry-cleaning and wash-iron-fold prices.
 */
public class PriceListModel {
    /**
     * Prices are display strings. With no setters, a row is fixed once built.
     */
    private String itemName, dryCleaning, washIronFoldPrice;

    public PriceListModel(String itemName, String dryCleaning, String washIronFoldPrice) {
        this.itemName = itemName;
        this.dryCleaning = dryCleaning;
        this.washIronFoldPrice = washIronFoldPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDryCleaning() {
        return dryCleaning;
    }

    public String getWashIronFoldPrice() {
        return washIronFoldPrice;
    }
}
