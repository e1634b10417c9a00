/*
 * Stand-in for the Facebook SDK's GraphRequest. The me-request answers, on the main thread, with
 * the profile set on FacebookSdk. See README, "Stand-ins".
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /**
     * The access token is ignored in this stub, unlike the Facebook SDK, which sends it with the
     * /me request.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject me = new JSONObject(FacebookSdk.getProfile().toString());
                    callback.onCompleted(me, new GraphResponse(me));
                } catch (JSONException e) {
                    throw new FacebookException(e.toString());
                }
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
