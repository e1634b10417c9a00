/*
 * Loads the service areas on a worker thread and maps each data entry, in order, to a TownBean on
 * the main thread. A code other than 1 gives the listener an empty list. If the reply won't parse,
 * or any entry lacks one of its four fields, the error is only logged and the listener isn't
 * called.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.ITownListener;
import com.lorsalia.laundrica.activities.beans.TownBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the service areas with a GET on params[0]: {code, data: [{id, area, subArea, officeId}]}.
 */
public class Towns extends AsyncTask<String, Void, String> {
    private ITownListener listener;

    public Towns(ITownListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.get(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject json = new JSONObject(result);
            ArrayList<TownBean> towns = new ArrayList<>();
            if (json.getInt("code") == 1) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject child = data.getJSONObject(i);
                    TownBean bean = new TownBean();
                    // getInt accepts a number or numeric text such as "3"; anything else throws
                    // and drops the whole list.
                    bean.setId(child.getInt("id"));
                    bean.setArea(child.getString("area"));
                    // A JSON null reads as the text "null", which the spinner adapter leaves blank.
                    bean.setSubArea(child.getString("subArea"));
                    bean.setOfficeId(child.getInt("officeId"));
                    towns.add(bean);
                }
            }
            listener.setTowns(towns);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
