/*
 * Plays one saved video: the caller sets path before the screen loads, onCreateView hands it to a
 * VideoView and starts playback at once, and the My videos button goes back to the grid through
 * VideoController, which must be set before a click.
 */
package dalnotor.insta.downloader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import dalnotor.insta.downloader.modul.VideoController;

/**
 * Plays one saved video.
 */
public class VideoLoaderFragment extends Fragment {

    private VideoController videoController;
    private String path;

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_loader, container, false);
        VideoView videoView = (VideoView) view.findViewById(R.id.video);
        // path is read only here, so changing it later doesn't affect a view that is already
        // built.
        videoView.setVideoPath(path);
        videoView.start();
        view.findViewById(R.id.my_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoController.loadFragment();
            }
        });
        return view;
    }
}
