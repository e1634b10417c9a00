/*
 * Stand-in for Firebase Auth's PhoneAuthCredential: a phone number with the code the user
 * entered for it, or with none when the number was verified instantly. See README, "Stand-ins".
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String phoneNumber;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        super("phone");
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
