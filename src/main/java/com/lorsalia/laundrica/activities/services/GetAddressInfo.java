/*
 * Makes one GET for the user's location and passes either a UserLocationInfo or null to the
 * listener, which is called on every outcome.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.ILocationInfo;
import com.lorsalia.laundrica.activities.beans.UserLocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the user's country and city with a GET on params[0]; the listener gets null when the
 * lookup fails.
 */
public class GetAddressInfo extends AsyncTask<String, Void, String> {
    private ILocationInfo listener;

    public GetAddressInfo(ILocationInfo listener, Context context) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.get(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        UserLocationInfo info = null;
        // An empty reply means the request failed, so the listener gets null without any parsing.
        if (!result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                info = new UserLocationInfo();
                info.setCountry(json.getString("country"));
                info.setCity(json.getString("city"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Reset to null because info is created before the fields are read; without this,
                // a reply missing city would pass on a half-filled object.
                info = null;
            }
        }
        listener.setLocationInvo(info);
    }
}
