/*
 * Loads the user's saved addresses in the background and turns a code 1 reply into AddressBean
 * objects. Unlike CustomerAccount, the listener is called on every outcome, with null for a failed
 * request or for any other code.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IAddressBean;
import com.lorsalia.laundrica.activities.beans.AddressBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId} (params[1]) to params[0] and hands the user's addresses to the listener, or null
 * when they can't be read.
 */
public class CustomerAddresses extends AsyncTask<String, Void, String> {
    private IAddressBean listener;

    public CustomerAddresses(IAddressBean listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        ArrayList<AddressBean> addresses = null;
        try {
            JSONObject json = new JSONObject(result);
            // Code 1 with an empty data array gives an empty list rather than null, so the
            // listener can tell no addresses from a failure.
            if (json.getInt("code") == 1) {
                addresses = new ArrayList<>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject child = data.getJSONObject(i);
                    AddressBean bean = new AddressBean();
                    bean.setId(child.getInt("id"));
                    bean.setAddress(child.getString("address"));
                    // lat and lng are read as doubles, and getDouble also accepts numeric strings
                    // such as "31.5".
                    bean.setLat(child.getDouble("lat"));
                    bean.setLng(child.getDouble("lng"));
                    addresses.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.serAddress(addresses);
    }
}
