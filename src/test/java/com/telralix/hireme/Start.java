/*
 * Follows the app's start-up from its launch intent, one screen after another. It builds each
 * activity from the intent that the previous one started, and it stops at the first screen that
 * starts nothing within Harness.until's wait. For every screen it prints the texts of the visible
 * views, found by walking the view tree depth first. It then draws the last screen's decor view
 * into a bitmap and writes it to target/start.png. Native graphics mode is set so that this
 * drawing produces real pixels.
 */
package com.telralix.hireme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=Start`. Starts the server stand-in, launches the launcher activity as a
 * launcher would, follows the screens it opens, prints each with its visible texts, and saves a PNG of the
 * last one as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Harness.startServer();
        // The launcher activity comes from the manifest's launch intent for the package, as a home
        // screen would resolve it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            // Fails if the started component is not an Activity subclass.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            final Activity shown = screen;
            try {
                Harness.until(() -> shadowOf(shown).peekNextStartedActivity() != null);
            } catch (AssertionError stays) {
                // no next screen: this one stays
            }
            StringBuilder texts = new StringBuilder();
            texts(screen.getWindow().getDecorView(), texts);
            System.out.println("== " + type.getSimpleName() + ":" + texts);
            // getNextStartedActivity consumes the started intent and returns null when there is
            // none, which ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size; setup() has already resumed the activity, so the
        // size is known.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Writing fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when this view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
