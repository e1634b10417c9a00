/*
 * Stand-in for Firebase Auth's PhoneAuthProvider. No SMS is sent: verifyPhoneNumber reports the
 * code as sent, and the verification id it hands out stands for the number. A number that a test
 * passes to verifyInstantly is verified once without a code, as a device can do.
 * See README, "Stand-ins".
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final Map<String, String> numbers = new ConcurrentHashMap<>();
    private static final Set<String> instant = ConcurrentHashMap.newKeySet();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static void verifyInstantly(String phoneNumber) {
        instant.add(phoneNumber);
    }

    /**
     * The timeout and unit are ignored in this stub, unlike Firebase, which waits that long for
     * automatic code retrieval, and onVerificationFailed is never called here, even for a
     * malformed number, which Firebase reports there.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (instant.remove(phoneNumber)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationCompleted(new PhoneAuthCredential(phoneNumber, null));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        numbers.put(verificationId, phoneNumber);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        String number = verificationId == null ? null : numbers.get(verificationId);
        if (number == null)
            throw new IllegalArgumentException("No code was sent for this verification id");
        if (smsCode == null)
            throw new IllegalArgumentException("No code was given");
        return new PhoneAuthCredential(number, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
