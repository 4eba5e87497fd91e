/*
 * Checks the menu and the store screens on the running app. Home shows at start, each menu item
 * loads its screen class and the last item kills the process. The rate and update screens show
 * their text and send a view intent for the app's store page.
 */
package dalnotor.insta.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeAndTheMenuOpensEachScreen() {
        assertTrue(screen() instanceof HomeFragment);

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Six items: five screens plus exit.
        assertEquals(6, menu.size());
        Class<?>[] screens = {MyPhotosFragment.class, MyVideosFragment.class, RateAndFeedbackFragment.class,
                CheckForUpdateFragment.class, HomeFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // (i + 1) % 5 walks items 1, 2, 3, 4 and then 0, so screens[i] is the screen of item i
            // + 1, and Home, item 0, comes last; this depends on the menu's item order.
            activity.onOptionsItemSelected(menu.getItem((i + 1) % screens.length));
            idle();
            assertEquals(screens[i], screen().getClass());
        }

        // Item 5 is exit; Robolectric records the process kill instead of ending the test run.
        activity.onOptionsItemSelected(menu.getItem(5));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void rateAndUpdateScreensShowTheirTextAndOpenTheStorePage() {
        menu(R.id.menu_rate);
        assertEquals(activity.getString(R.string.rate_text), text(R.id.text));
        assertStoreOpens();

        menu(R.id.menu_update);
        // The expected text depends on both the version string resource and the versionName of the
        // package under test.
        assertEquals("Installed version: 1.0", text(R.id.text));
        assertStoreOpens();
    }

    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    private void assertStoreOpens() {
        screen().getView().findViewById(R.id.store).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page is the market URI built from the package name.
        assertEquals("market://details?id=dalnotor.insta.downloader", intent.getDataString());
    }
}
