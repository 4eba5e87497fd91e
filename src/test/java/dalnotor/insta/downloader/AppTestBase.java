/*
 * Base for Robolectric tests that need the running app. Before each test it marks external storage
 * as mounted, builds MainActivity through its full lifecycle setup and runs the main looper's
 * pending work. After each test it pauses, stops and destroys the activity. Helpers return the
 * fragment in frame_container, click menu items, wait for a download and locate folders under IG
 * on external storage.
 */
package dalnotor.insta.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts MainActivity as the launcher does, on mounted external storage, and ends it after each test.
 */
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // This is set before setup, so the app sees mounted storage from its first call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Fragment transactions run later on the main looper, so Home is attached only after this.
        idle();
    }

    @After
    public void endApp() {
        controller.pause().stop().destroy();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Waits, for ten seconds at most, until the download's progress dialog has gone. */
    protected void awaitDownload() throws InterruptedException {
        // The loop checks at most 500 times, 20 ms apart. Running the looper on each pass lets the
        // task's posted results land. When no dialog was shown, as with an empty link, it ends at
        // once.
        for (int i = 0; i < 500 && activity.getProgressDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    protected static File folder(String name) {
        // For example, folder("Images") is the IG/Images folder under the external storage
        // directory.
        return new File(Environment.getExternalStorageDirectory(), "IG/" + name);
    }
}
