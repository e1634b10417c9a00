package com.lorsalia.laundrica.activities.services;

import android.os.AsyncTask;

import com.lorsalia.laundrica.activities.Intervaces.ICode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {userId} (params[1]) to params[0] and hands the path of the user's stored picture to the
 * listener; nothing is handed on when the user has none.
 */
public class GetImage extends AsyncTask<String, Void, String> {
    private ICode listener;

    public GetImage(ICode listener) {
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
            // The listener is called only for code 1; for other codes or an unreadable reply it
            // gets no callback.
            if (json.getInt("code") == 1)
                listener.setListener(json.getString("image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
