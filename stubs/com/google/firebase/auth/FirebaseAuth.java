/*
 * Stand-in for Firebase Auth's FirebaseAuth (not served here; no network). A phone credential
 * signs in when its code has six digits, or it was verified without one, and is refused as
 * invalid otherwise; a Facebook credential always signs in. The sign-in is a real Task from
 * play-services-tasks.
 * See README, "Stand-ins".
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            if (phone.getSmsCode() != null && !phone.getSmsCode().matches("\\d{6}")) {
                source.setException(new FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid."));
                return source.getTask();
            }
            currentUser = new FirebaseUser(credential.provider, phone.phoneNumber);
        } else {
            currentUser = new FirebaseUser(credential.provider, null);
        }
        // The task is already complete when returned, unlike Firebase, which completes it after a
        // network call.
        source.setResult(new AuthResult() {
        });
        return source.getTask();
    }
}
