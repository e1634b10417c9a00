/*
 * Lets a user write a review and pick a rating, then posts both as JSON to the server's addReview
 * endpoint. onCreate first reads the server base address into ip through UtilPropertyLoader. It
 * then builds a RatingBar in code, appends it to the rootContainer layout and wires two click
 * handlers. The back button closes the screen when a login id is stored and otherwise opens
 * MobileLoginActivity. The add button packs the text, the rating, the stored user id and a
 * timestamp into a JSONObject and hands it, with the URL and the progress bar, to an AddReview
 * task.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.services.AddReview;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReviewActivity extends AppCompatActivity {
    /**
     * Server base address. It stays null if loading throws, and string concatenation then produces
     * a URL that begins with the text null.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        try {
            // IP is read only after getProperty has run with this activity as its context.
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the Logindata preferences; when the id key is missing,
                // the null default is returned.
                String _id = getSharedPreferences("Logindata" ,
                        Context.MODE_PRIVATE).getString("id" , null);
                 if(_id!=null){
                     finish();
                 }
                 else{
                     Intent intent = new Intent(AddReviewActivity.this,MobileLoginActivity.class);
                     startActivity(intent);
                 }
            }
        });
        // Wrapping the context in the RatingBar style lets a view created in code take that style,
        // as it would if it were declared in XML.
        ContextThemeWrapper ctw = new ContextThemeWrapper( this, R.style.RatingBar);
        final RatingBar ratingBar = new RatingBar( ctw);
        final EditText edtReview = findViewById(R.id.edtReview);
        final ProgressBar progress = findViewById(R.id.progress);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins( 30, 30, 30, 30);
        ratingBar.setLayoutParams( params);
        // Half-star steps, so three and a half stars reads back as 3.5.
        ratingBar.setStepSize( 0.5f);
        // Progress tint lists exist only from API 21, so older devices keep the default bar
        // colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf( ContextCompat.getColor(this, R.color.duskYellow)));
        }
        LinearLayout layout = findViewById(R.id.rootContainer);
        // Without rootContainer the bar is never shown, but the add handler still reads its
        // rating.
        if(layout != null){
            layout.addView( ratingBar);
        }
        findViewById(R.id.txtAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is sent; text made only of spaces still passes this check.
                if(edtReview.getText() != null && ! edtReview.getText().toString().isEmpty()){
                    // The float rating is sent as text, so 4.0f becomes "4.0".
                    final String rating = String.valueOf( ratingBar.getRating());
                    // The timestamp is the current local time, formatted with the device's default
                    // locale.
                    Format formatter = new SimpleDateFormat( "MM/dd/yyy HH:mm:ss", Locale.getDefault());
                    final String str = formatter.format( new Date());
                    // userId is null when no login is stored; org.json's put with a null value
                    // removes the key, so the field is then left out of the body.
                    String userId = getSharedPreferences("Logindata" ,
                            Context.MODE_PRIVATE).getString("id" , null);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put( "description" , edtReview.getText().toString());
                        jsonObject.put( "rating" , rating);
                        jsonObject.put( "userId" , userId);
                        jsonObject.put( "date" , str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The URL is ip followed by /addReview, and the request body is the JSON text
                    // built above.
                    new AddReview(AddReviewActivity.this,progress).execute( ip+"/addReview" , jsonObject.toString());
                }
                else{
                    Toast.makeText(AddReviewActivity.this, "Please add review", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
