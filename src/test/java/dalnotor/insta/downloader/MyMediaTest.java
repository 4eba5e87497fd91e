/*
 * Checks My photos and My videos over files written straight into IG/Images and IG/Videos before
 * each screen opens. Each grid has one cell per photo or video, and a tap shows the photo or plays
 * the video. A notes.txt in each folder checks that other files stay out of the grid.
 */
package dalnotor.insta.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * My photos and My videos, opened from the menu over files already saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMediaTest extends AppTestBase {

    /**
     * Writes a JPEG of the bitmap, or a single '-' byte when the bitmap is null; mkdirs creates
     * the IG folders when they are missing.
     */
    private static void write(File folder, String name, Bitmap bitmap) throws IOException {
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } else {
            out.write('-');
        }
        out.close();
    }

    private GridView openGrid(int menuItem) {
        menu(menuItem);
        return (GridView) screen().getView();
    }

    @Test
    public void myPhotosShowsEachPhotoAndATapShowsIt() throws Exception {
        write(folder("Images"), "wide.jpg", Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888));
        write(folder("Images"), "tall.jpg", Bitmap.createBitmap(1, 5, Bitmap.Config.ARGB_8888));
        write(folder("Images"), "notes.txt", null);

        GridView grid = openGrid(R.id.menu_my_photos);
        // Three files but two cells, because notes.txt is left out.
        assertEquals(2, grid.getChildCount());
        // Item 1 is whichever photo the adapter lists second, and its name sets the expected width
        // below.
        String tapped = (String) grid.getAdapter().getItem(1);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        idle();

        PhotoLoaderFragment photo = (PhotoLoaderFragment) screen();
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo.getView().findViewById(R.id.photo)).getDrawable())
                .getBitmap();
        // wide.jpg is 4x1 and tall.jpg is 1x5, so a tapped name ending in wide.jpg expects width
        // 4, and any other expects 1.
        assertEquals(tapped.endsWith("wide.jpg") ? 4 : 1, shown.getWidth());
        // The button stays hidden because this photo was opened from the grid, not right after a
        // download.
        assertEquals(View.GONE, photo.getView().findViewById(R.id.my_photos).getVisibility());
    }

    @Test
    public void myVideosListsEachVideoAndATapPlaysIt() throws Exception {
        write(folder("Videos"), "a.mp4", null);
        write(folder("Videos"), "b.mpeg", null);
        write(folder("Videos"), "notes.txt", null);

        GridView grid = openGrid(R.id.menu_my_videos);
        // a.mp4 and b.mpeg each get a cell, and notes.txt does not.
        assertEquals(2, grid.getChildCount());
        String tapped = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();

        VideoView view = (VideoView) screen().getView().findViewById(R.id.video);
        // getItem gives a bare name here, so the expected path joins it to the folder, as
        // MyVideosFragment does.
        assertEquals(new File(folder("Videos"), tapped).getPath(), shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }
}
