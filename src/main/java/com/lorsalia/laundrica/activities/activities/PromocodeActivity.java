/*
 * Sends the typed code, with the user id and price taken from the launching intent, to checkPromo.
 * The reply's message is always toasted. Only a code of "1" stores the promo id, discount and
 * discounted price and closes the screen; otherwise the user stays to try another code.
 */
package com.lorsalia.laundrica.activities.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IPromo;
import com.lorsalia.laundrica.activities.beans.Promo;
import com.lorsalia.laundrica.activities.services.CheckPromo;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a promo code against the cart total (extra "price") on the server. A valid code is saved
 * under "PromoData", which the cart review reads when it comes back to the front.
 */
public class PromocodeActivity extends AppCompatActivity {
    /**
     * Base server URL from the property loader, reused by every check.
     */
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocode);
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText edtPromo = findViewById(R.id.edtPromo);
        final ProgressBar progress = findViewById(R.id.progress);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or all-space code is refused on the field without contacting the server.
                String code = edtPromo.getText().toString().trim();
                if (code.isEmpty()) {
                    edtPromo.setError("Enter a promo code");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Unlike the other screens, the user id comes from the "userId" intent extra
                    // rather than the login preferences, so a caller that leaves it out sends
                    // none.
                    jsonObject.put("userId", getIntent().getStringExtra("userId"));
                    jsonObject.put("promoCode", code);
                    // The cart total is sent unchanged, as the string the caller put in the extra.
                    jsonObject.put("price", getIntent().getStringExtra("price"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The spinner is shown before the request and hidden first thing in the callback,
                // whatever the result.
                progress.setVisibility(View.VISIBLE);
                new CheckPromo(new IPromo() {
                    @Override
                    public void setPromo(Promo promo) {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(PromocodeActivity.this, promo.getMsg(), Toast.LENGTH_SHORT).show();
                        // "1" marks a valid code; any other code keeps the screen open and leaves
                        // any earlier saved promo untouched.
                        if (promo.getCode().equals("1")) {
                            SharedPreferences.Editor editor = getSharedPreferences("PromoData", Context.MODE_PRIVATE).edit();
                            editor.putString("promoId", promo.getPromoId());
                            editor.putInt("discount", promo.getDiscount());
                            editor.putInt("discountedprice", promo.getDiscountedPrice());
                            // apply updates the in-memory values at once and writes to disk in the
                            // background, so the screen that resumes after finish already reads
                            // the new promo.
                            editor.apply();
                            finish();
                        }
                    }
                }).execute(ip + "/checkPromo", jsonObject.toString());
            }
        });
    }
}
