/*
 * Runs the sign-up request as an AsyncTask. onPreExecute shows the progress bar on the main
 * thread, doInBackground posts on a worker thread, and onPostExecute hides the bar and reads the
 * reply through UserReply.parse. A reply that isn't JSON, or has no integer code, ends in a short
 * "Sign up failed" toast and no listener call.
 */
package com.lorsalia.laundrica.activities.services;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorsalia.laundrica.activities.Intervaces.OnLoginListener;
import com.lorsalia.laundrica.activities.beans.UserBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Posts the sign-up form (params[1]) to params[0]. The listener gets the new user when the server
 * answers code 1; any other reply shows its message.
 */
public class Registration extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so a pending request doesn't keep the screen or its progress bar reachable; the
     * bar is null-checked at each use.
     */
    private WeakReference<Context> context;
    private WeakReference<ProgressBar> progress;
    private OnLoginListener listener;

    public Registration(String mobile, String ip, Context context, ProgressBar progressBar, OnLoginListener listener) {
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
        if (progress.get() != null)
            progress.get().setVisibility(View.GONE);
        try {
            UserBean user = UserReply.parse(result);
            // For code 2, say, msg shows as a long toast; msg reads as empty text when the reply
            // has none.
            if (user.getCode() == 1) {
                listener.setOnLoginListener(user);
            } else {
                Toast.makeText(context.get(), user.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context.get(), "Sign up failed", Toast.LENGTH_SHORT).show();
        }
    }
}
