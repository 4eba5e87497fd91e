/*
 * My photos screen: a grid backed by an ImageAdapter over the saved images. A tap puts the tapped
 * item into the shared PhotoLoaderFragment and asks PhotosController to show it.
 * setPhotosController must be called before any tap, because the listener uses it.
 */
package dalnotor.insta.downloader;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import dalnotor.insta.downloader.adapter.ImageAdapter;
import dalnotor.insta.downloader.modul.PhotosController;
import dalnotor.insta.downloader.system.IgContext;

/**
 * The saved photos in a grid; a tap shows one.
 */
public class MyPhotosFragment extends Fragment {

    private PhotosController photosController;

    public void setPhotosController(PhotosController photosController) {
        this.photosController = photosController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        // adapter is final so the click listener can read the tapped item from it.
        final ImageAdapter adapter = new ImageAdapter(getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoLoaderFragment fragment = (PhotoLoaderFragment) IgContext.getInstance()
                        .getFragment(PhotoLoaderFragment.class);
                // The item is cast to String and used as the whole path, with no folder joined to
                // it, unlike in MyVideosFragment; first is not changed here.
                fragment.setPath((String) adapter.getItem(position));
                photosController.loadFragmentPhotoLoad();
            }
        });
        return grid;
    }
}
