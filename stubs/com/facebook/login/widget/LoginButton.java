/*
 * Stand-in for the Facebook SDK's LoginButton: a plain button. A tap reports cancel when no
 * profile is set on FacebookSdk, and success with a token for that profile when one is.
 * See README, "Stand-ins".
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK asks the user for these permissions at login.
     */
    public void setPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FacebookSdk.getProfile() != null)
                    callback.onSuccess(new LoginResult(new AccessToken("stand-in-token")));
                else
                    callback.onCancel();
            }
        });
    }

}
