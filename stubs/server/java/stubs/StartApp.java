/*
 * The start command's runner, not a test: it starts the REST stand-in (stubs/server) on
 * 127.0.0.1, runs App + MainActivity under Robolectric pointed at it, waits until the Home screen
 * has loaded, saves a picture of the window as target/screen.png and prints the texts on screen.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cymemex.countries.AppTestBase;
import com.cymemex.countries.MainActivity;
import com.cymemex.countries.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        waitUntil(() -> shown(activity.findViewById(R.id.viewPager)) || shown(activity.findViewById(R.id.errorLayoutRoot)));
        // Gives the flags a moment to arrive and be drawn.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Texts on screen:");
        for (String text : texts(root)) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        System.out.println("Window saved as target/screen.png");
    }
}
