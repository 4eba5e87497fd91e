/*
 * Forwards navigation requests to the shared IgContext: it shows the photo list, or shows the
 * photo loader after clearing its first flag. setContext must be called before either load method.
 */
package dalnotor.insta.downloader.modul;

import dalnotor.insta.downloader.MyPhotosFragment;
import dalnotor.insta.downloader.PhotoLoaderFragment;
import dalnotor.insta.downloader.system.IgContext;

public class PhotosController {

	
	private IgContext context;

	 

	public void setContext (IgContext context) {
		this.context = context;
	}
	
	public void loadFragment() {
		context.load(MyPhotosFragment.class);
	}
	
	public void loadFragmentPhotoLoad() {
		// This is the single instance registered in IgContext.init, so setFirst changes the shared
		// fragment before it is shown.
		PhotoLoaderFragment fragment = (PhotoLoaderFragment) context.getFragment(PhotoLoaderFragment.class);
		 fragment.setFirst(false);
		 context.load(fragment.getClass());
	}
}
