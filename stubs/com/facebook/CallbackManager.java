/*
 * Stand-in for the Facebook SDK's CallbackManager. The stand-in login button answers its callback
 * itself, so the manager carries nothing. See README, "Stand-ins".
 */
package com.facebook;

/**
 * No onActivityResult here, unlike the SDK's interface.
 */
public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
