/*
 * Forwards navigation requests to IgContext, switching to the video list or the video loader
 * screen; setContext must run first because both methods use the context.
 */
package dalnotor.insta.downloader.modul;

import dalnotor.insta.downloader.MyVideosFragment;
import dalnotor.insta.downloader.VideoLoaderFragment;
import dalnotor.insta.downloader.system.IgContext;

public class VideoController {


	private IgContext context;

	 

	public void setContext (IgContext context) {
		this.context = context;
	}
	
	public void loadFragment() {
		context.load(MyVideosFragment.class);
	}
	
	
	public void loadFragmentVideoLoad() {
		
		context.load(VideoLoaderFragment.class);
	}
}
