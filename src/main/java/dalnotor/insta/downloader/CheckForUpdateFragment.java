package dalnotor.insta.downloader;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the installed version and, like Rate & feedback, opens the store page, where the newest
 * version is.
 */
public class CheckForUpdateFragment extends RateAndFeedbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String versionName;
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return storeView(inflater, container, getString(R.string.version, versionName), R.string.open_store);
    }
}
