/*
 * Shows a retry screen for when the network cannot be reached. Tapping retry hides the wrapper,
 * shows a spinner and runs CheckInternetAsyncTask against the server's availability endpoint. The
 * task's IsInternetAvailable callback decides what happens next. On success the screen closes, and
 * if it was opened with the isSplash extra it first starts ServicesActivity. On failure the retry
 * screen is shown again.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IsInternetAvailable;
import com.lorsalia.laundrica.activities.utils.CheckInternetAsyncTask;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

public class CheckInternetAvailablityActivity extends AppCompatActivity
{
    /**
     * True only when the launching intent carries isSplash set to true.
     */
    private boolean isSplash;
    /**
     * Server base address, read once in onCreate; it stays null if loading throws.
     */
    private String ip;
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_check_internet_availablity);
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        final RelativeLayout relWrapper = findViewById( R.id.relWrapper);
        final ProgressBar progress = findViewById( R.id.progress);
        if (getIntent() != null)
        {
            // getBooleanExtra returns false when the extra is absent.
            this.isSplash = getIntent().getBooleanExtra( "isSplash",false);
        }
        findViewById( R.id.txtRetry).setOnClickListener( new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // The wrapper is hidden and the spinner shown while the check runs.
                relWrapper.setVisibility( View.INVISIBLE);
                progress.setVisibility( View.VISIBLE);
                // Check network connection
                new  CheckInternetAsyncTask( CheckInternetAvailablityActivity.this, new IsInternetAvailable()
                {
                    @Override
                    public void setIsInternetAvailable(boolean val)
                    {
                        // On a false result none of the navigation runs, and only the view reset
                        // below takes effect.
                        if (val)
                        {
                            if (isSplash )
                            {
                                // Invoke next activity if its splash activity
                                Intent intent = new Intent( CheckInternetAvailablityActivity.this, ServicesActivity.class);
                                startActivity( intent);
                                CheckInternetAvailablityActivity.this.finish();
                            }
                            else
                            {
                                // Finish current activity
                                CheckInternetAvailablityActivity.this.finish();
                            }
                        }
                        // These lines run for both outcomes; on success the activity is already
                        // finishing, so they matter only after a failed check, when they bring the
                        // retry screen back.
                        relWrapper.setVisibility( View.VISIBLE);
                        progress.setVisibility( View.INVISIBLE);
                    }
                } ).execute( ip+"/checlServerAvailablity");
            }
        } );
    }
}
