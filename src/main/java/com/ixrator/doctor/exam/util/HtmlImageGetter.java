/*
 * Sizing works in two steps: the intrinsic size is multiplied by density, then scaled down in
 * proportion when it is wider than the TextView's content width.
 */
package com.ixrator.doctor.exam.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/** Gives an {@code <img src>} of the question text from the app's assets, no wider than the text. */
public class HtmlImageGetter implements Html.ImageGetter {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final Context context;
    private final TextView target;

    public HtmlImageGetter(Context context, TextView target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        String path = source.startsWith(ASSET_PREFIX) ? source.substring(ASSET_PREFIX.length()) : source;
        try (InputStream in = context.getAssets().open(path)) {
            Drawable drawable = Drawable.createFromStream(in, path);
            float density = context.getResources().getDisplayMetrics().density;
            int width = Math.round(drawable.getIntrinsicWidth() * density);
            int height = Math.round(drawable.getIntrinsicHeight() * density);
            int maxWidth = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
            // The width is 0 or less before layout, so an image then keeps its density size.
            if (maxWidth > 0 && width > maxWidth) {
                // Height uses the old width, so it is set first: 1200×600 fitted into 1000 gives
                // 1000×500.
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
