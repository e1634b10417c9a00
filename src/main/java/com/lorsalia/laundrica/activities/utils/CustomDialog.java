/*
 * A dialog that offers cash, online and cancel buttons, or becomes a one-button notice when a
 * message is given, with its title chosen from words in the message. Clicks act on the owning
 * activity. Cash passes the package to PackagesActivity, and cancel also finishes some activities.
 * Every click ends by closing the dialog.
 */
package com.lorsalia.laundrica.activities.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.activities.AddNewAddress;
import com.lorsalia.laundrica.activities.activities.LoginActivity;
import com.lorsalia.laundrica.activities.activities.OrderReviewActivity;
import com.lorsalia.laundrica.activities.activities.PackagesActivity;
import com.lorsalia.laundrica.activities.activities.VerifyPhoneActivity;
import com.lorsalia.laundrica.activities.beans.PackageBean;

/**
 * Description: Creates Dialog Box for accepting payment method
 */

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * The owning activity, used both for the type checks in onClick and for finish calls.
     */
    public Activity context;
    private PackageBean packageBean;
    private String msg;

    /**
     * A null msg keeps the payment choice layout; a null package makes the cash button only close
     * the dialog.
     */
    public CustomDialog(Activity context, PackageBean packageBeen, String msg) {
        super(context);
        this.packageBean = packageBeen;
        this.msg = msg;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtDescription = findViewById(R.id.txtDescription);
        Button btnCash = findViewById(R.id.btnCash);
        Button btnOnline = findViewById(R.id.btnOnline);
        Button btnCancel = findViewById(R.id.btnCancel);
        if (msg != null) {
            btnCash.setVisibility(View.GONE);
            btnOnline.setVisibility(View.GONE);
            btnCancel.setText(R.string.ok);
            // The checks are case-sensitive and run in order, so the first match wins: "promo not
            // valid for this address" gets the promo code title.
            if (msg.contains("promo")) {
                txtTitle.setText(R.string.promocode);
            } else if (msg.contains("address")) {
                txtTitle.setText(R.string.address);
            } else if (msg.contains("signed")) {
                // This title is a literal string and not a string resource.
                txtTitle.setText("Login");
            } else {
                txtTitle.setText(R.string.information);
            }
            txtDescription.setText(msg);
            // setPadding takes pixels, so the visual gap varies with screen density.
            txtDescription.setPadding(10, 0, 12, 12);
        }
        // Listeners are attached even when cash and online are hidden.
        btnCash.setOnClickListener(this);
        btnOnline.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCash:
                // Only PackagesActivity receives the package; with any other activity, cash just
                // falls through to the final dismiss.
                if (packageBean != null) {
                    if (context instanceof PackagesActivity) {
                        ((PackagesActivity) context).updateUiOnCash(packageBean);
                    }
                }
                break;
            case R.id.btnOnline:
                dismiss();
                break;
            // AddNewAddress, LoginActivity and VerifyPhoneActivity are finished along with the
            // dialog; OrderReviewActivity and any other activity only close the dialog.
            case R.id.btnCancel:
                if (context instanceof OrderReviewActivity) {
                    dismiss();
                } else if (context instanceof AddNewAddress) {
                    context.finish();
                    dismiss();
                } else if (context instanceof LoginActivity) {
                    context.finish();
                    dismiss();
                } else if (context instanceof VerifyPhoneActivity) {
                    context.finish();
                    dismiss();
                } else
                    dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, so the dialog closes on any click, including cash, even when a
        // case already dismissed it.
        dismiss();
    }
}
