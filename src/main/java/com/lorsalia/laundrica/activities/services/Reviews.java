/*
 * Loads reviews on a worker thread, then on the main thread turns each data entry into a
 * ReviewBean in array order. A code other than 1 still hands the listener a list, but an empty
 * one. If the reply won't parse, or any entry lacks one of the four fields, the error is only
 * logged and the listener isn't called, so one bad entry loses the whole list.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IReviews;
import com.lorsalia.laundrica.activities.beans.ReviewBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the reviews with a GET on params[0]: {code, data: [{userName, description, rating,
 * date}]}.
 */
public class Reviews extends AsyncTask<String, Void, String> {
    private IReviews listener;

    public Reviews(IReviews listener) {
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
            ArrayList<ReviewBean> reviews = new ArrayList<>();
            if (json.getInt("code") == 1) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject child = data.getJSONObject(i);
                    ReviewBean bean = new ReviewBean();
                    bean.setUserName(child.getString("userName"));
                    bean.setDescription(child.getString("description"));
                    // getString turns a numeric rating into text, e.g. 4 becomes "4".
                    bean.setRating(child.getString("rating"));
                    bean.setDate(child.getString("date"));
                    reviews.add(bean);
                }
            }
            listener.setListenr(reviews);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
