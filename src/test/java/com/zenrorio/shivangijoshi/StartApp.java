package com.zenrorio.shivangijoshi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: launches the app under Robolectric, allows storage, and saves the screen to
 * target/screen.png. Surefire leaves it out by default; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppLauncher.launch().get();
        AppLauncher.answerPermissions(activity, true);
        RecyclerView grid = activity.findViewById(R.id.rviewImageRecyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) { // each cell on screen is an ImageView
            AppLauncher.waitForImage((ImageView) grid.getChildAt(i));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
