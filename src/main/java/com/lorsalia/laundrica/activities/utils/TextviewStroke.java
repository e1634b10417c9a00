/*
 * A text view that can draw an outline around its text. Stroke settings come from XML attributes
 * or from setStroke. onDraw paints the text filled first and then again as a stroke in the outline
 * color. The outline is drawn only once a color has been set.
 */
package com.lorsalia.laundrica.activities.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorsalia.laundrica.R;

public class TextviewStroke extends AppCompatTextView {

    private float strokeWidth;
    /**
     * Boxed so that null can mean no outline; onDraw checks it before stroking.
     */
    private Integer strokeColor;
    private Paint.Join strokeJoin;
    private float strokeMiter;

    public TextviewStroke(Context context) {
        super(context);
        // With no attributes the view starts with no outline until setStroke is called.
        init(null);

    }

    public TextviewStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextviewStroke(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // The stroke is applied only when a color attribute is present; width, miter or join
            // set on their own are ignored.
            if (a.hasValue(R.styleable.CustomTextView_textStrokeColor)) {
                // getDimensionPixelSize converts the dimension to whole pixels; when the attribute
                // is missing, the defaults are 1 for the width and 10 for the miter.
                float strokeWidth = a.getDimensionPixelSize(
                        R.styleable.CustomTextView_textStrokeWidth, 1);
                int strokeColor = a.getColor(
                        R.styleable.CustomTextView_textStrokeColor,
                        Color.BLACK);
                float strokeMiter = a.getDimensionPixelSize(
                        R.styleable.CustomTextView_textStrokeMiter, 10);
                Paint.Join strokeJoin = null;
                // 0 maps to miter, 1 to bevel and 2 to round; any other value leaves strokeJoin
                // null.
                switch (a.getInt(R.styleable.CustomTextView_textStrokeJoinStyle, 0)) {
                    case 0:
                        strokeJoin = Paint.Join.MITER;
                        break;
                    case 1:
                        strokeJoin = Paint.Join.BEVEL;
                        break;
                    case 2:
                        strokeJoin = Paint.Join.ROUND;
                        break;
                }
                setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
            }
            a.recycle();
        }
    }

    /**
     * Only stores the values and does not invalidate, so a change made from code shows on the next
     * redraw.
     */
    public void setStroke(float strokeWidth, int strokeColor, Paint.Join join, float strokeMiter) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.strokeJoin = join;
        this.strokeMiter = strokeMiter;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved first because setTextColor for the outline changes the current text color.
        int textColor = getCurrentTextColor();
        // Draw the outline on top of the filled text, then restore fill style and color
        if (strokeColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            // Draws the text a second time on top of the filled pass, now stroked in the outline
            // color and width.
            super.onDraw(canvas);
            // Restores fill style and the original color so that the next draw starts with filled
            // text; width, join and miter only matter in stroke style.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
    }
}
