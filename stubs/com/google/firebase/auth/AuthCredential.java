/*
 * Stand-in for Firebase Auth's AuthCredential: names the provider that vouches for the user.
 * See README, "Stand-ins".
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
