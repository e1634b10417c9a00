/*
 * Probes the server on a worker thread and reports on the main thread whether the reply's code
 * reads as 1.
 */
package com.lorsalia.laundrica.activities.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.IsInternetAvailable;
import com.lorsalia.laundrica.activities.services.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server at params[0] whether it is up; the listener gets true only for a code-1 reply.
 */
public class CheckInternetAsyncTask extends AsyncTask<String, Void, String> {
    private IsInternetAvailable listener;

    public CheckInternetAsyncTask(Context context, IsInternetAvailable listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.get(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // False by default, so a reply that isn't JSON or lacks an integer code still reaches the
        // listener as unavailable instead of skipping the call.
        boolean available = false;
        try {
            available = new JSONObject(result).getInt("code") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.setIsInternetAvailable(available);
    }
}
