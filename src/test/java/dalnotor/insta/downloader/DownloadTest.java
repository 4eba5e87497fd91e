/*
 * End-to-end checks of Home's download. Before each test PostServer serves a fresh temporary
 * folder on a free local port. A test types a link into Home, clicks download and waits for the
 * progress dialog to close. The photo and video tests check that the served bytes land under
 * IG/Images or IG/Videos and that the matching screen shows or plays the file. The last test
 * checks each alert and that nothing was saved.
 */
package dalnotor.insta.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import stubs.PostServer;

/**
 * Home's download from posts served by the stand-in post site.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which post() reads back.
        server = PostServer.start(0, site.getRoot());
    }

    @After
    public void stopSite() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    private void download(String link) throws InterruptedException {
        View home = screen().getView();
        ((EditText) home.findViewById(R.id.link)).setText(link);
        home.findViewById(R.id.download).performClick();
        awaitDownload();
    }

    private String post(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/p/" + name + "/";
    }

    @Test
    public void photoPostIsSavedUnderImagesAndShown() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The test writes a real 3x2 JPEG so BitmapFactory can decode it and its size can be
        // checked on screen.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A cat.jpg in the site folder makes the server type the post as a photo whose og:image
        // points to /media/cat.jpg.
        Files.write(new File(site.getRoot(), "cat.jpg").toPath(), jpeg.toByteArray());

        download(post("cat"));

        File saved = new File(folder("Images"), "cat.jpg");
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(saved.toPath()));
        PhotoLoaderFragment photo = (PhotoLoaderFragment) screen();
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo.getView().findViewById(R.id.photo)).getDrawable())
                .getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
        assertEquals(View.VISIBLE, photo.getView().findViewById(R.id.my_photos).getVisibility());
    }

    @Test
    public void videoPostIsSavedUnderVideosAndPlayed() throws Exception {
        // The bytes need not be a real video, because only the saved copy and the path given to
        // VideoView are checked.
        byte[] video = "not really an mp4, but bytes all the same".getBytes("UTF-8");
        Files.write(new File(site.getRoot(), "clip.mp4").toPath(), video);

        download(post("clip"));

        File saved = new File(folder("Videos"), "clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        VideoView view = (VideoView) ((VideoLoaderFragment) screen()).getView().findViewById(R.id.video);
        // The path shows that HomeFragment passed the saved file to the player, and START shows
        // that playback began.
        assertEquals(saved.getPath(), shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void emptyUnreadableOrMediaLessLinksGiveAnAlertAndSaveNothing() throws Exception {
        // An empty link alerts before any task starts, so awaitDownload returns at once.
        download("");
        assertAlert(R.string.empty_link);
        // This text is not a URL, so the task fails in new URL and ends with no_media.
        download("no link at all");
        assertAlert(R.string.no_media);
        // No file named nothing-here exists, so the page is typed website and getUrl gives null.
        download(post("nothing-here"));
        assertAlert(R.string.no_media);

        assertEquals(HomeFragment.class, screen().getClass());
        // The check passes when the folder is missing or empty.
        assertFalse(folder("Images").exists() && folder("Images").list().length > 0);
        assertFalse(folder("Videos").exists() && folder("Videos").list().length > 0);
    }

    private void assertAlert(int message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // The reset clears the recorded dialog, so the next assertAlert sees only its own alert.
        ShadowAlertDialog.reset();
    }
}
