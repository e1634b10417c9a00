/*
 * Stand-in for Firebase's FirebaseException (the Firebase SDK is a sign-in service that is not
 * served here). See README, "Stand-ins".
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
