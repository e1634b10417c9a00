/*
 * Fetches a URL with a default GET request in the background and parses the "data" array of the
 * reply into PriceListModel objects. Each holds an item name, a dry cleaning price and a
 * wash-iron-fold price, and the finished list goes to the IPriceList listener.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IPriceList;
import com.lorsalia.laundrica.activities.beans.PriceListModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceList extends AsyncTask<String,Void,String> {
    private IPriceList listener;

    public PriceList(IPriceList listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection httpURLConnection = null;

        try {
            // Only params[0] is used, and no body is written, so the connection stays a GET.
            URL url = new URL(params[0]);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // readLine drops line breaks, which is harmless for JSON.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String s = "";
            while((s=bufferedReader.readLine())!=null) {
                buffer.append(s);

            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return buffer.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                // Unlike Packages, a JSONException here is only logged and the listener is not
                // called. An empty reply, which fails to parse, also leaves the listener uncalled.
                listener.setPriceList(parseJson(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<PriceListModel> parseJson(String result) throws JSONException {
        JSONObject parentJson = new JSONObject(result);
        // A code other than 1 returns an empty list; a missing or non-numeric code throws
        // JSONException.
        int code = parentJson.getInt("code");
        JSONObject childJson;
        ArrayList<PriceListModel> models = new ArrayList<>();
        if(code == 1) {
            // Errors within the loop are logged and stop it there, so the listener gets the models
            // built before the bad entry.
            try {
                JSONArray jArray = parentJson.getJSONArray("data");
                for(int i=0; i<jArray.length(); i++){
                    childJson = jArray.getJSONObject(i);
                    // The three values are read as strings in constructor order; a missing key
                    // ends the loop at that entry.
                    models.add(new PriceListModel(childJson.getString("itemName"),
                            childJson.getString("DryCleaning"),
                            childJson.getString("washIronFoldPrice")));
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return models;
    }
}
