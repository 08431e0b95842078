/*
 * Starts the local backend server, builds the launcher activity through its whole lifecycle and
 * waits until the screen has loaded its data. It then prints the visible texts and renders the
 * window into a PNG file, stopping the server in finally so that its proxy system properties are
 * cleared even when a step fails.
 */
package com.brarania.dzzs;

import static com.brarania.dzzs.Screens.texts;
import static com.brarania.dzzs.Screens.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarania.dzzs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import dzzs.backend.BackendServer;

/**
 * Starts the app as Android does, in Robolectric, against the backend stand-in: MyApplication from
 * the manifest, then the launcher MainActivity; prints the home screen and saves its picture as
 * target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This call must come before the activity is built, since it points the JVM's proxies at
        // the server before any request is made.
        BackendServer backend = BackendServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final TextView city = (TextView) main.findViewById(R.id.tv_city);
            final FrameLayout banner = (FrameLayout) main.findViewById(R.id.fl_vp);
            // Both conditions are needed: tv_city must leave its initial text, and fl_vp must hold
            // a child, because the print below casts child 0 to a ViewPager.
            waitUntil(() -> !"城市".equals(city.getText().toString()) && banner.getChildCount() > 0);
            View root = main.getWindow().getDecorView();
            System.out.println("Screen: " + texts(root));
            System.out.println("City: " + city.getText() + ", banner pictures: "
                    + ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is resolved against the working directory, and FileOutputStream does not
            // create the target folder, so that folder must already exist.
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture: " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
