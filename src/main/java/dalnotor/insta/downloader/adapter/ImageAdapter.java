/*
 * Shows the JPEG files of an "IG/Images" folder as a grid of square thumbnails. Each getCount call
 * rescans the folder, decodes every matching file into a Bitmap and records its full path in a
 * parallel list. getView and getItem index into the lists built by the latest getCount. The folder
 * is placed on the first secondary-storage root that can hold it, or else on primary external
 * storage when that is mounted, and getFile creates it if it is absent.
 */
package dalnotor.insta.downloader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalnotor.insta.downloader.R;

public class ImageAdapter extends BaseAdapter {

	/**
	 * Parallel to pathString: index i of both lists refers to the same file.
	 */
	private List<Bitmap> mThumbImg = new ArrayList<Bitmap>();
	private List<String> pathString = new ArrayList<String>();
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {

		// Rebuilds both lists from disk on every count request, so a position stays valid only
		// until the next getCount.
		mThumbImg = constructImageList();
		return mThumbImg.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the full file path, not the Bitmap.
		return pathString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// The dimension is in pixels, truncated to int, and is used for both width and height
			// so every cell is square.
			int size = (int) mContext.getResources().getDimension(
					R.dimen.margin_85);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size,
					size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageBitmap(mThumbImg.get(position));

		return imageView;
	}

	private List<Bitmap> constructImageList() {
		List<Bitmap> listBitmaps = new ArrayList<Bitmap>();
		// Reset together with listBitmaps so that both lists stay index-aligned.
		pathString = new ArrayList<String>();

		File path = getFile();

		String[] fileNames = null;
		if (path != null && path.exists()) {

			// File.list() yields null when the path is not a directory or cannot be read.
			fileNames = path.list();

		}

		// No readable image folder: nothing to show
		if (fileNames == null) {
			return listBitmaps;
		}

		for (int i = 0; i < fileNames.length; i++) {

			String fileName = fileNames[i];
			// Substring test anywhere in the name and case-sensitive: "a.jpg" and "x.jpeg" match,
			// "A.JPG" does not.
			if (fileName.contains("jpg") || fileName.contains("jpeg")) {

				String pathName = path.getPath() + "/" + fileName;

				// decodeFile gives null for an undecodable file, and that null is added like any
				// other entry.
				Bitmap bitmap = BitmapFactory.decodeFile(pathName);

				listBitmaps.add(bitmap);
				pathString.add(pathName);

			}
		}

		return listBitmaps;
	}

	/**
	 * Lookup order is secondary storage, then primary external storage if it is mounted, else
	 * null; it also returns null when the folder neither exists nor can be created.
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
		file = new File(pathToSave + "/IG/Images");
		// mkdirs returns false when the folder already exists, hence the isDirectory check.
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

		// The variable holds colon-separated roots; for "/a:/b" it tries /a/IG/Images, then
		// /b/IG/Images, and returns the first root whose folder exists or is created.
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondaryStorage)) {
			String[] paths = secondaryStorage.split(":");
			for (final String path : paths) {
				File file = new File(path + "/IG/Images");

				if (file.mkdirs() || file.isDirectory()) {
					return path;
				}
			}
		}
		return null;
	}
}
