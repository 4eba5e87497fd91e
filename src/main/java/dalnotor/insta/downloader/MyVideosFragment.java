/*
 * My videos screen: a grid backed by a VideoAdapter over the saved videos. A tap builds the tapped
 * file's full path, puts it into the shared VideoLoaderFragment and asks VideoController to show
 * it. setVideoController must be called before any tap.
 */
package dalnotor.insta.downloader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

import dalnotor.insta.downloader.adapter.VideoAdapter;
import dalnotor.insta.downloader.modul.VideoController;
import dalnotor.insta.downloader.system.IgContext;

/**
 * The saved videos in a grid; a tap plays one.
 */
public class MyVideosFragment extends Fragment {

    private VideoController videoController;

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        // adapter is final so the listener can use both its items and its folder.
        final VideoAdapter adapter = new VideoAdapter(getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoLoaderFragment fragment = (VideoLoaderFragment) IgContext.getInstance()
                        .getFragment(VideoLoaderFragment.class);
                // getItem gives the bare file name, which lies in the adapter's folder.
                fragment.setPath(new File(adapter.getFile(), (String) adapter.getItem(position)).getPath());
                // The path is set before this call, so the player screen opens on that file.
                videoController.loadFragmentVideoLoad();
            }
        });
        return grid;
    }
}
