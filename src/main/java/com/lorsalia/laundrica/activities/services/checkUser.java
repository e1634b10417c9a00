/*
 * Looks up a phone number on a worker thread, with the progress bar shown while it runs, and
 * passes the parsed reply to the listener on the main thread. An empty result gets a "Server not
 * reachable" toast and no listener call. A reply that UserReply.parse rejects reaches the listener
 * as null, so a listener must accept a null bean.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.Intervaces.OnLoginListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Posts the phone number (params[1]) to params[0] and hands the user bean of the reply, with its
 * code, to the listener: 1 known user, 3 unknown phone, 4 refused with a message.
 */
public class checkUser extends AsyncTask<String, Void, String> {
    private WeakReference<Context> context;
    private WeakReference<ProgressBar> progress;
    private OnLoginListener listener;

    public checkUser(Context context, ProgressBar progressBar, OnLoginListener listener) {
        this.context = new WeakReference<>(context);
        this.progress = new WeakReference<>(progressBar);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (progress.get() != null)
            progress.get().setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpRequest.post(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Hidden before any branch, so the bar goes away whatever the outcome.
        if (progress.get() != null)
            progress.get().setVisibility(View.GONE);
        // Tested before parsing so an empty reply is told apart from malformed text.
        if (result.isEmpty()) {
            Toast.makeText(context.get(), "Server not reachable", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            listener.setOnLoginListener(UserReply.parse(result));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.setOnLoginListener(null);
        }
    }
}
