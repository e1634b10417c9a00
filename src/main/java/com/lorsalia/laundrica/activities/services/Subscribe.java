/*
 * Sends the subscription on a worker thread and answers the listener on the main thread with a
 * two-item list whose first item is the code as text. The code is compared as a string, so the
 * number 1 and the text "1" both count as accepted. A reply that won't parse, or lacks the field
 * its code calls for, shows a short toast and skips the listener.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.Intervaces.IStringList;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a subscription (params[1]) to params[0] and hands [code, amount] to the listener; a
 * refused subscription gives [code, msg].
 */
public class Subscribe extends AsyncTask<String, Void, String> {
    private WeakReference<Context> context;
    private IStringList listener;

    public Subscribe(Context context, IStringList listener) {
        this.context = new WeakReference<>(context);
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
            String code = json.getString("code");
            // For example, {code: 1, amount: 2000} gives ["1", "2000"].
            listener.setListener(Arrays.asList(code, code.equals("1") ? json.getString("amount") : json.getString("msg")));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context.get(), "Subscription failed", Toast.LENGTH_SHORT).show();
        }
    }
}
