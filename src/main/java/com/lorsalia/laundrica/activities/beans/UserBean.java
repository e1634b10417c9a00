/*
 * Carries the user's profile fields together with the server's reply code and message, so one
 * parse fills both. Here the code is an int, while Promo keeps its code as a String.
 */
package com.lorsalia.laundrica.activities.beans;

/**
 * The signed-in user as the server returns it, with the reply code and message.
 */
public class UserBean {
    private String userId;
    private String userName;
    private String userEmail;
    private String userPhone;
    /**
     * The token text is stored as given; nothing here checks or refreshes it.
     */
    private String token;
    private String area;
    /**
     * Defaults to 0 until set, so a bean built by hand reads as code 0.
     */
    private int code;
    private String msg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
