/*
 * Grants the basic permissions, launches AlarmsActivity through AppRunner and waits until the
 * alarm list has at least one row. It then prints every text found in the window and renders the
 * decor view into an ARGB bitmap written out as a PNG. Native graphics mode is what lets the draw
 * produce real pixels.
 */
package com.selmedex.locationalarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.locationalarm.ui.alarms.AlarmsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * Starts the app (README: the start command): boots it from the manifest's launcher activity,
 * prints the screen it ends on and saves it as target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.grantBasicPermissions();
        AlarmsActivity activity = AppRunner.launch().get();
        RecyclerView list = activity.findViewById(R.id.alarmsRecyclerview);
        // Waiting for rows makes the printed texts and the picture include the list content.
        AppRunner.waitUntil(() -> list.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Shown: " + activity.getClass().getName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println("  " + text);
        }
        // createBitmap throws if either size is zero, so this relies on the decor view having been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // FileOutputStream does not create directories, so target is created first if missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
