/*
 * Shows one photo. The caller sets path, and first if needed, before the screen loads;
 * onCreateView then decodes the file into the ImageView. The My photos button, visible only while
 * first is true, asks PhotosController to open the grid, so setPhotosController is needed before a
 * click.
 */
package dalnotor.insta.downloader;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dalnotor.insta.downloader.modul.PhotosController;

/**
 * Shows one saved photo. Right after a download (first) it also offers the way to My photos.
 */
public class PhotoLoaderFragment extends Fragment {

    private PhotosController photosController;
    /**
     * Starts as true; HomeFragment sets it to true again after each photo download.
     */
    private boolean first = true;
    private String path;

    public void setPhotosController(PhotosController photosController) {
        this.photosController = photosController;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_loader, container, false);
        ((ImageView) view.findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(path));
        View myPhotos = view.findViewById(R.id.my_photos);
        // GONE, rather than INVISIBLE, also removes the button's space from the layout.
        myPhotos.setVisibility(first ? View.VISIBLE : View.GONE);
        myPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photosController.loadFragment();
            }
        });
        return view;
    }
}
