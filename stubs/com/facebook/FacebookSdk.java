/*
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook login is a sign-in service that is not
 * served here; no network). As in the real SDK, the application context comes from a provider
 * that the manifest declares (com.facebook.internal.FacebookInitProvider). The profile that the
 * login answers with is unset until a test sets it. See README, "Stand-ins".
 */
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

public class FacebookSdk {
    private static Context applicationContext;
    private static JSONObject profile;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Throws plain FacebookException here; the SDK throws its subclass
        // FacebookSdkNotInitializedException.
        if (applicationContext == null)
            throw new FacebookException("The SDK has not been initialized");
        return applicationContext;
    }

    /**
     * For tests only: the Facebook profile (id, first_name, last_name, email) that a login answers
     * with; null makes the login report cancel.
     */
    public static void setProfile(JSONObject facebookProfile) {
        profile = facebookProfile;
    }

    public static JSONObject getProfile() {
        return profile;
    }
}
