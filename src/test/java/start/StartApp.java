/*
 * Boots the whole app under Robolectric against a SiteServer and dumps what the first screen
 * shows. The server's URL goes into the site_url preference before the activity is built, so the
 * launch reaches this server. print then walks the decor view tree depth first, and the same tree
 * is drawn into a bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sitestub.SiteServer;
import welbemex.tordelor.activity.ModuleActivity;

/**
 * Starts the app as Android would (README): the stub site server up, the launcher activity from a
 * MAIN/LAUNCHER intent, the main looper run until the first tab's page loads; prints the screen's
 * texts and writes the window to target/screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer(new File("stubs/site"), 0);
        try {
            // commit() writes before returning, so the value is stored when the activity is built.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("site_url", site.url()).commit();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), ModuleActivity.class);
            ModuleActivity activity = Robolectric.buildActivity(ModuleActivity.class, launcher).setup().get();
            // The loop runs at most 500 rounds of an idle plus a 10 ms sleep, which caps the wait
            // at about five seconds of real time. The sleep lets other threads make progress,
            // because idling only runs work already queued on the main thread.
            for (int i = 0; i < 500 && activity.findViewById(edu.mit.mitmobile2.R.id.web_content_view) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more idle runs whatever the web view's arrival queued.
            shadowOf(Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            print(window);
            // Native graphics mode makes the drawing produce real pixels. The bitmap takes the
            // decor view's laid-out width and height.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to " + png);
        } finally {
            // The server is stopped even when the launch or the screenshot throws.
            site.stop();
        }
    }

    private static void print(View view) {
        // A hidden view and everything beneath it are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            System.out.println("toolbar: " + toolbar.getTitle());
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                System.out.println("toolbar item: " + toolbar.getMenu().getItem(i).getTitle());
            }
            // A toolbar prints its title and menu item titles and stops there, so the text views
            // inside it are not printed a second time.
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("web page: " + ((WebView) view).getUrl());
        }
        // Every group is descended into, including one already printed above.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
