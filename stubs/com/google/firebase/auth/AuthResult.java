/*
 * Stand-in for Firebase Auth's AuthResult, the result of a sign-in. See README, "Stand-ins".
 */
package com.google.firebase.auth;

/**
 * Has no getUser(), unlike Firebase's.
 */
public interface AuthResult {
}
