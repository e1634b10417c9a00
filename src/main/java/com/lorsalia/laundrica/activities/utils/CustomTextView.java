/*
 * A text view that loads its typeface from the font asset path in its customFont attribute when it
 * is inflated from XML.
 */
package com.lorsalia.laundrica.activities.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorsalia.laundrica.R;

/**
 * Description:
 * Creating customized text-view for application
 */

public class CustomTextView extends AppCompatTextView {
    private static final String TAG = "TextViewPlus";
    private Context mContext;

    /**
     * Created from code without attributes, so the default typeface is kept.
     */
    public CustomTextView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        // The same styleable also holds the stroke attributes that TextviewStroke reads.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // customFont is read as an asset path; if it is missing, the null path makes
        // Typeface.createFromAsset fail.
        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        setTypeface(Typeface.createFromAsset(ctx.getAssets(), customFont));
        // Returns the TypedArray for reuse; it must not be read after this call.
        a.recycle();
    }
}
