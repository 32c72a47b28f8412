/*
 * Launches the app's first screen through AppStartTest.launch and prints its class name, its title
 * and every row of its list. It then draws the window's decor view into a bitmap and writes that
 * bitmap out as a PNG.
 */
package com.mivorio.dev630353.app652117;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here: prints what the launcher screen shows and saves
 * a picture of it to target/screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppStartTest.launch();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        ListView list = activity.findViewById(R.id.list);
        // Rows are numbered from 1. The adapter is queried directly, so rows that are not on
        // screen are printed too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + list.getAdapter().getItem(i));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the directory the test runs in.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
