package dalnotor.insta.downloader.modul;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalnotor.insta.downloader.system.IgContext;

/**
 * Pulls a media URL out of page HTML using the og:type, og:image and og:video meta tags. The
 * results live in static fields, so all instances share them.
 */
public class HomeController {


	private IgContext context ;
	private static Pattern patternImg;
	private static Pattern patternVid;
	private static Pattern patternType;
	private static String videoUrl;
	public  HomeController () {

	}
	public void setContext (IgContext context) {
		this.context = context;
	}
	private static String imageUrl;
	private static String type;
	private static String pattern1Type = "<meta property=\"og:type\" content=\"";
	private static String pattern1Img = "<meta property=\"og:image\" content=\"";
	private static String pattern1Vid = "<meta property=\"og:video\" content=\"";
	/**
	 * Greedy: the match can run past the first "/>" up to a later one. The split on pattern3 below
	 * then keeps only the text before the first "/>".
	 */
	private static String pattern2 = "[^~,]+";
	private static String pattern3 = "/>";
	static {
		patternImg = Pattern.compile(pattern1Img + pattern2
				+ pattern3);
		patternVid = Pattern.compile(pattern1Vid + pattern2
				+ pattern3);
		patternType =  Pattern.compile(pattern1Type + pattern2
				+ pattern3);
	}

	public String getUrl(String html) {

		String url = null;
		Matcher m = patternType.matcher(html);
		if (m.find()) {
			type = m.group();
		} else {
			// No og:type: the page is no post, so it has no media.
			return null;
		}
		String[] splitValue = type.split(pattern3);
		type = splitValue[0];

		type = type.replace(pattern1Type, "");
		// Removes the closing quote and the space before "/>". For example, `video" ` becomes
		// `video`.
		type = type.substring(0, type.length() - 2 );


		// Only "video" and "instapp:photo" produce a URL. Any other type returns null.
		if ("video".equalsIgnoreCase(type)) {

			url = getVideoUrl(html);

		} else if ("instapp:photo".equalsIgnoreCase(type)) {
			url = getImageUrl(html);
		}
		return url;
	}

	public String getImageUrl(String html) {


		Matcher m = patternImg.matcher(html);
		if (m.find()) {
			imageUrl = m.group();
		} else {
			return null;
		}
		String[] splitValue = imageUrl.split(pattern3);
		imageUrl = splitValue[0];
		imageUrl = imageUrl.replace(pattern1Img, "");
		imageUrl = imageUrl.substring(0, imageUrl.length() - 2 );


		return imageUrl;
	}

	public String getVideoUrl(String html) {


		Matcher m = patternVid.matcher(html);
		if (m.find()) {
			videoUrl = m.group();
		} else {
			return null;
		}
		String[] splitValue = videoUrl.split(pattern3);
		videoUrl = splitValue[0];
		videoUrl = videoUrl.replace(pattern1Vid, "");
		videoUrl = videoUrl.substring(0, videoUrl.length() - 2 );


		return videoUrl;
	}
}
