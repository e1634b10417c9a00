/*
 * Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: what a sign-in with a
 * wrong verification code fails with. See README, "Stand-ins".
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Extends FirebaseException directly; Firebase's extends FirebaseAuthException.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
