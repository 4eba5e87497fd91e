/*
 * Exposes a ProgressDialog that callers can show, update and dismiss.
 */
package dalnotor.insta.downloader.util;

import android.app.ProgressDialog;

public interface ProgressMainActivity
{
    ProgressDialog getProgressDialog();
}
