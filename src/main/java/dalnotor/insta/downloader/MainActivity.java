/*
 * Hosts every screen in frame_container. On a fresh start it binds the IgContext singleton to this
 * activity and loads Home, and each options menu item loads one screen class through that context
 * or exits. It also implements ProgressMainActivity by handing out a single progress dialog that
 * it builds lazily.
 */
package dalnotor.insta.downloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import dalnotor.insta.downloader.system.IgContext;
import dalnotor.insta.downloader.util.ProgressMainActivity;

/**
 * The start: holds frame_container, where IgContext shows the screens, and the menu that opens them.
 */
public class MainActivity extends Activity implements ProgressMainActivity {

    private IgContext context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = IgContext.getInstance(this);
        // A non-null bundle means the activity is being recreated; the fragment manager restores
        // the shown screen, so Home is not loaded over it.
        if (savedInstanceState == null) {
            context.load(HomeFragment.class);
        }
    }

    @Override
    public ProgressDialog getProgressDialog() {
        // The dialog is built on first use and then reused. Its max of 100 matches progress given
        // as a percentage, and it can't be cancelled, so the user can't dismiss it during a
        // download.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.downloading));
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                context.load(HomeFragment.class);
                return true;
            case R.id.menu_my_photos:
                context.load(MyPhotosFragment.class);
                return true;
            case R.id.menu_my_videos:
                context.load(MyVideosFragment.class);
                return true;
            case R.id.menu_rate:
                context.load(RateAndFeedbackFragment.class);
                return true;
            case R.id.menu_update:
                context.load(CheckForUpdateFragment.class);
                return true;
            case R.id.menu_exit:
                context.exit();
                return true;
            default:
                // Items not listed here go to the framework.
                return super.onOptionsItemSelected(item);
        }
    }
}
