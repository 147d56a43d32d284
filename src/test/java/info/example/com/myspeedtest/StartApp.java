/*
 * Builds the main screen against the loopback servers and waits for the IP lookup. It then walks
 * the view tree to print every shown TextView's text, and draws the window's decor view into a
 * bitmap saved as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package info.example.com.myspeedtest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start: the app's main screen, run under Robolectric against the stand-in servers.
 * It prints the texts on the screen and writes a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final TextView ipText = activity.findViewById(R.id.ipText);
            // Waits so that the printed texts and the picture include the IP.
            LoopbackServers.idleUntil(() -> ipText.length() > 0);
            View screen = activity.getWindow().getDecorView();
            print(screen);
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target folder has to exist
            // already.
            try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/main-screen.png");
        }
    }

    private static void print(View view) {
        // Hidden TextViews are skipped, and the banner, read as a TextView, prints "Ad".
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
