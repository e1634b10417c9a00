/*
 * A button that loads its typeface from the font asset path given in the customFont attribute,
 * which it reads through the CustomTextView styleable.
 */
package com.lorsalia.laundrica.activities.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorsalia.laundrica.R;

public class CustomButton extends AppCompatButton {

    private Context mContext;
    private static final String TAG = "TextViewPlus";

    /**
     * With no attributes there is no font to read, so the default typeface stays in place.
     */
    public CustomButton(Context context) {
        super(context);
        mContext = context;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        // Reuses the text view's styleable, so the button accepts the same customFont attribute in
        // XML.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // When customFont is unset the string is null and creating the typeface fails.
        String customFont = a.getString(R.styleable.CustomTextView_customFont);
        setTypeface(Typeface.createFromAsset(ctx.getAssets(), customFont));
        // Returns the TypedArray for reuse; it must not be read after this call.
        a.recycle();
    }
}
