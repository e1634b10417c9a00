/*
 * Compresses a bitmap to JPEG and Base64-encodes it off the UI thread, then hands the string to an
 * ICode listener. While the task runs, the progress bar is shown and the upload button is
 * disabled. Both are restored afterwards if the views still exist.
 */
package com.lorsalia.laundrica.activities.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lorsalia.laundrica.activities.Intervaces.ICode;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class Base64Convert extends AsyncTask<Bitmap, Void, String> {
    /**
     * The views are held weakly so the task does not keep a closed screen alive.
     */
    private WeakReference<ProgressBar> progressBar;
    private WeakReference<Button> btnUpload;
    private ICode listener;

    public Base64Convert(ProgressBar progressBar, Button btnUpload, ICode listener) {
        this.progressBar = new WeakReference<ProgressBar>(progressBar);
        this.btnUpload = new WeakReference<Button>(btnUpload);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The UI changes only when both views are still alive.
        if (progressBar.get() != null && btnUpload.get() != null) {
            progressBar.get().setVisibility(View.VISIBLE);
            btnUpload.get().setEnabled(false);
        }
    }

    @Override
    protected String doInBackground(Bitmap... bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality is 60 on a 0 to 100 scale, and only the first bitmap argument is used.
        bitmap[0].compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        // NO_WRAP leaves out line breaks, so the result is one continuous string.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The listener is called before the views are restored, even when they are gone.
        listener.setListener(s);
        if (progressBar.get() != null && btnUpload.get() != null) {
            progressBar.get().setVisibility(View.INVISIBLE);
            btnUpload.get().setEnabled(true);
        }

    }
}
