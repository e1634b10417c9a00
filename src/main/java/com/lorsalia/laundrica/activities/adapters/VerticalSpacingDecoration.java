/*
 * Adds the same bottom offset to every row of the list it decorates.
 */
package com.lorsalia.laundrica.activities.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given gap, in pixels, below every row.
 */
public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set, so the last row also gets the gap; for example, spacing 16
        // leaves 16 px under each row and none above the first.
        outRect.bottom = spacing;
    }
}
