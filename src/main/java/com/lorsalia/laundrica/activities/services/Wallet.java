/*
 * Asks for the payment history on a worker thread and, when the code reads "1", gives the listener
 * ["1", balance] on the main thread. Any other code leaves the listener uncalled, and so does a
 * reply that won't parse; a parse error is only logged.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IStringList;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId} (params[1]) to the payment history at params[0] and hands [code, balance] to the
 * listener.
 */
public class Wallet extends AsyncTask<String, Void, String> {
    private IStringList listener;

    public Wallet(Context context, IStringList listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("code").equals("1"))
                listener.setListener(Arrays.asList(json.getString("code"), json.getString("balance")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
