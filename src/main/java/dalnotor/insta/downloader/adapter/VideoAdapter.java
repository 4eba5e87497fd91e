/*
 * Lists the MP4 and MPEG files of an "IG/Videos" folder, one VideoView per row. getCount rescans
 * the folder on every call and refills a list of full paths, which getView plays from, together
 * with a parallel list of bare names, which getItem returns. The folder is located and created the
 * same way as the image folder: a secondary-storage root first, then mounted primary storage.
 */
package dalnotor.insta.downloader.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

	/**
	 * Parallel to videoNames: entry i of both lists is the same file.
	 */
	private List<String> mVideoPaths = new ArrayList<String>();
	private List<String> videoNames = new ArrayList<String>();
	private Context mContext;

	public VideoAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		// Rescans on every call, so positions refer to the scan made by the latest getCount.
		mVideoPaths = constructVideoList();
		return mVideoPaths.size();

	}

	public Object getItem(int position) {
		// Returns the bare file name, while mVideoPaths holds the full path used for playback.
		return videoNames.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		VideoView videoView;
		// New views get default layout parameters, because none are set here.
		if (convertView == null) {
			videoView = new VideoView(mContext);

		} else {
			videoView = (VideoView) convertView;
		}
		String path = mVideoPaths.get(position);
		// Only binds the source; nothing here starts playback.
		videoView.setVideoPath(path);

		return videoView;
	}

	private List<String> constructVideoList() {

		List<String> listPath = new ArrayList<String>();
		// Reset so that names stay aligned with listPath.
		videoNames = new ArrayList<String>();
		File path = getFile();
		String[] fileNames = null;
		if (path != null && path.exists()) {

			fileNames = path.list();

		}

		// No readable video folder: nothing to show
		if (fileNames == null) {
			return listPath;
		}

		for (int i = 0; i < fileNames.length; i++) {

			String fileName = fileNames[i];
			// Case-sensitive substring match: "clip.mp4" matches, "CLIP.MP4" does not.
			if (fileName.contains("mp4") || fileName.contains("mpeg")) {

				String pathName = path.getPath() + "/" + fileName;
				listPath.add(pathName);
				videoNames.add(fileName);
			}
		}

		return listPath;
	}

	/**
	 * Returns null when no writable location is found or the folder cannot be created.
	 */
	public File getFile() {

		File file;

		String pathToSave = getWritableRemovableStorage();
		if (pathToSave == null) {
			if (!isExternalStorageWritable()) {
				return null;
			}
			pathToSave = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		file = new File(pathToSave + "/IG/Videos");
		if (!file.mkdirs() && !file.isDirectory()) {
			file = null;
		}

		return file;
	}

	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	private String getWritableRemovableStorage() {

		// Colon-separated roots are tried in order against IG/Videos; the first root where the
		// folder exists or is created wins.
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondaryStorage)) {
			String[] paths = secondaryStorage.split(":");
			for (final String path : paths) {
				File file = new File(path + "/IG/Videos");

				if (file.mkdirs() || file.isDirectory()) {
					return path;
				}
			}
		}
		return null;
	}

}
