/*
 * Reserves space under each row in getItemOffsets and paints a rectangle into that space in
 * onDraw; any orientation other than 0 does neither.
 */
package com.ixrator.doctor.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Orientation 0 (a vertical list): a line of the given height and colour under each row. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    /**
     * One Paint holds the colour for every line.
     */
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom grows, by height pixels, so rows do not overlap the line.
        if (orientation == 0) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation != 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Drawn from each visible child's bottom, inside the reserved gap, across the parent
            // minus its side padding.
            int top = parent.getChildAt(i).getBottom();
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
