/*
 * Stand-in for Firebase Auth's FirebaseUser: the signed-in user. A phone sign-in knows only the
 * number. See README, "Stand-ins".
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String provider;
    private final String phoneNumber;

    FirebaseUser(String provider, String phoneNumber) {
        this.provider = provider;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    /**
     * Provider ids as strings; Firebase returns UserInfo entries.
     */
    public List<String> getProviderData() {
        return Collections.singletonList(provider);
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
