/*
 * Stand-in for Firebase Auth's FacebookAuthProvider. See README, "Stand-ins".
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    /**
     * Token ignored here; Firebase verifies it at sign-in.
     */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
