/*
 * Fetches the FAQ list in the background and builds one FaqsBean per data entry on the main
 * thread. The listener gets a list for any reply that parses, but no call when the reply cannot be
 * parsed.
 */
package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IFaqs;
import com.lorsalia.laundrica.activities.beans.FaqsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the FAQs with a GET on params[0]: {code, data: [{question, answer}]}.
 */
public class Faqs extends AsyncTask<String, Void, String> {
    private IFaqs listener;

    public Faqs(IFaqs listener) {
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
            ArrayList<FaqsBean> faqs = new ArrayList<>();
            // Any code other than 1 hands on an empty list.
            if (json.getInt("code") == 1) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    FaqsBean bean = new FaqsBean();
                    // Each entry must have both question and answer; if either is missing the read
                    // throws and the listener is not called.
                    bean.setQuestion(data.getJSONObject(i).getString("question"));
                    bean.setAnswer(data.getJSONObject(i).getString("answer"));
                    faqs.add(bean);
                }
            }
            listener.setListenr(faqs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
