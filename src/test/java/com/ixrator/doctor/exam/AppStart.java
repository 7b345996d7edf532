/*
 * Robolectric run of the real start path: the launcher activity comes from the manifest's launch
 * intent. The visible texts of the screen and of any showing dialog are printed, and both are
 * drawn into one bitmap.
 */
package com.ixrator.doctor.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, Robolectric: launches the manifest's launcher activity, prints the
 * texts the screen shows and writes a PNG of it to target/start-screen.png. README says how to run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends RobolectricSupport {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so the test follows whatever the manifest marks as
        // launcher.
        Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        View screen = activity.getWindow().getDecorView();
        // Null when no dialog was created; a dismissed one is skipped through isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) printTexts(dialog.getWindow().getDecorView());

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Black at alpha 100 of 255 dims the screen under the dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // Centres the dialog: a 900×600 window on a 1080×1920 screen is drawn at 90, 660.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks the tree depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
