package com.lorsalia.laundrica.activities.beans;

/**
 * Result of a promo code check: the server code and message, and for a valid code its id, discount and discounted price.
 */
public class Promo {
    /**
     * A String compared with "1", unlike UserBean's int code. CheckPromo sets "0" when the reply
     * can't be read.
     */
    private String code;
    private String msg;
    private String promoId;
    /**
     * Set only for code "1"; otherwise discount and discountedPrice stay 0.
     */
    private int discount;
    private int discountedPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }
}
