/*
 * Runs one review upload: the progress bar is shown before the request, the POST runs off the main
 * thread, and the reply is read back on the main thread. The screen and the bar are held weakly so
 * a pending upload does not keep them alive.
 */
package com.lorsalia.laundrica.activities.services;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a review (params[1]) to params[0], shows the server's message and closes the review
 * screen once the review is stored.
 */
public class AddReview extends AsyncTask<String, Void, String> {
    private WeakReference<Context> context;
    private WeakReference<ProgressBar> progress;

    public AddReview(Context context, ProgressBar progressBar) {
        this.context = new WeakReference<>(context);
        this.progress = new WeakReference<>(progressBar);
    }

    @Override
    protected void onPreExecute() {
        // get() returns null once the bar has been collected, so each use checks it first.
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
            progress.get().setVisibility(View.INVISIBLE);
        try {
            // An empty reply, which HttpRequest returns on failure, fails to parse here and lands
            // in the catch.
            JSONObject json = new JSONObject(result);
            Toast.makeText(context.get(), json.getString("msg"), Toast.LENGTH_SHORT).show();
            // Code 1 closes the screen only when the context is an Activity; any other code leaves
            // the screen open with the message shown.
            if (json.getInt("code") == 1 && context.get() instanceof Activity)
                ((Activity) context.get()).finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context.get(), "Review not sent", Toast.LENGTH_SHORT).show();
        }
    }
}
