/*
 * Home screen: the user types a post link, and a background task reads the post's page, asks
 * HomeController for the media URL in it, streams that media into the folder an adapter gives and
 * opens the saved file in VideoLoaderFragment or PhotoLoaderFragment. An empty link stops at an
 * alert before any task starts. Inside the task every failure ends as a null path, which
 * onResponse turns into the no_media alert. setHomeController must be called before a download,
 * because the task calls the controller.
 */
package dalnotor.insta.downloader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import dalnotor.insta.downloader.adapter.ImageAdapter;
import dalnotor.insta.downloader.adapter.VideoAdapter;
import dalnotor.insta.downloader.modul.HomeController;
import dalnotor.insta.downloader.system.IgContext;
import dalnotor.insta.downloader.util.ProgressDialogServerCallTask;

/**
 * Takes a post's link, saves the post's photo or video where the adapters list them and opens it.
 */
public class HomeFragment extends Fragment {

    private HomeController homeController;
    private EditText linkText;

    public void setHomeController(HomeController homeController) {
        this.homeController = homeController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        linkText = (EditText) view.findViewById(R.id.link);
        view.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes a link of only spaces count as empty.
                String link = linkText.getText().toString().trim();
                if (link.isEmpty()) {
                    IgContext.getInstance().showAlertDialog(getString(R.string.empty_link));
                } else {
                    // The link reaches doInBackground as params[0].
                    new DownloadTask().execute(link);
                }
            }
        });
        return view;
    }

    /**
     * Reads the post's page, then saves the media it names and answers the saved file's path, or
     * null when there is none.
     */
    private class DownloadTask extends ProgressDialogServerCallTask {

        /**
         * Set in doInBackground and read in onResponse to choose the screen; a null path is
         * checked first, so its value then doesn't matter.
         */
        private boolean video;

        @Override
        protected String doInBackground(String... params) {
            try {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole page as one token; an empty body has no token and becomes an empty string.
                Scanner page = new Scanner(new URL(params[0]).openStream(), "UTF-8").useDelimiter("\\A");
                // As HomeControllerTest checks, this gives the og:image URL for og:type
                // instapp:photo, the og:video URL for video, and null for any other type or
                // missing tag.
                String url = homeController.getUrl(page.hasNext() ? page.next() : "");
                page.close();
                // A login page or a page of type website ends here, and nothing is written.
                if (url == null) {
                    return null;
                }
                String name = new File(new URL(url).getPath()).getName();
                // The names VideoAdapter lists go to the video folder, all others to the image folder.
                video = name.contains("mp4") || name.contains("mpeg");
                File folder = video ? new VideoAdapter(getActivity()).getFile()
                        : new ImageAdapter(getActivity()).getFile();
                if (folder == null) {
                    return null;
                }
                File file = new File(folder, name);
                URLConnection connection = new URL(url).openConnection();
                // This is -1 when the server sends no length; the copy still runs to the end of
                // the stream but publishes no progress.
                int length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    // done is a long so that done * 100 stays exact past about 21 MB, where an int
                    // would overflow.
                    long done = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (length > 0) {
                            // This is a percentage, which matches the dialog's max of 100; for
                            // example, 4096 of 8192 bytes gives 50.
                            publishProgress((int) (done * 100 / length));
                        }
                    }
                } finally {
                    // Both streams are closed even when a read or write throws, and the
                    // IOException still reaches the catch below.
                    in.close();
                    out.close();
                }
                return file.getPath();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void onResponse(String path) {
            IgContext context = IgContext.getInstance();
            if (path == null) {
                context.showAlertDialog(context.getActivity().getString(R.string.no_media));
            } else if (video) {
                ((VideoLoaderFragment) context.getFragment(VideoLoaderFragment.class)).setPath(path);
                // The path is set before load, so the view built for the screen reads this file.
                context.load(VideoLoaderFragment.class);
            } else {
                PhotoLoaderFragment fragment = (PhotoLoaderFragment) context.getFragment(PhotoLoaderFragment.class);
                fragment.setPath(path);
                // Setting first to true shows the My photos button on the photo screen after a
                // download.
                fragment.setFirst(true);
                context.load(PhotoLoaderFragment.class);
            }
        }
    }
}
