/*
 * Pulls a media URL out of an HTML page by reading its Open Graph meta tags. getUrl reads og:type
 * and hands off to the og:video or the og:image extraction, each of which uses a pattern compiled
 * once for the class. Intermediate and result values are kept in static fields, so all instances
 * share them.
 */
package dalnotor.insta.downloader.modul;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalnotor.insta.downloader.system.IgContext;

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
	/**
	 * These prefixes are both part of the patterns and stripped from the matched text afterwards.
	 */
	private static String typeTagStart = "<meta property=\"og:type\" content=\"";
	private static String imageTagStart = "<meta property=\"og:image\" content=\"";
	private static String videoTagStart = "<meta property=\"og:video\" content=\"";
	/**
	 * Greedy: the match can run past the first "/>" up to a later one. The split on tagEnd below
	 * then keeps only the text before the first "/>".
	 */
	private static String contentPattern = "[^~,]+";
	private static String tagEnd = "/>";
	static {
		patternImg = Pattern.compile(imageTagStart + contentPattern
				+ tagEnd);
		patternVid = Pattern.compile(videoTagStart + contentPattern
				+ tagEnd);
		patternType =  Pattern.compile(typeTagStart + contentPattern
				+ tagEnd);
	}

	public String getUrl(String html) {

		String url = null;
		// find() uses only the first og:type tag in the page.
		Matcher m = patternType.matcher(html);
		if (m.find()) {
			type = m.group();
		} else {
			// No og:type: the page is no post, so it has no media.
			return null;
		}
		// Trace for `<meta property="og:type" content="video" />`: the split keeps `<meta
		// property="og:type" content="video" `, removing the prefix leaves `video" `, and dropping
		// the last two characters gives `video`.
		String[] splitValue = type.split(tagEnd);
		type = splitValue[0];

		type = type.replace(typeTagStart, "");
		// The trim assumes exactly a closing quote and one more character before "/>".
		type = type.substring(0, type.length() - 2 );


		// Only "video" and "instapp:photo" (ignoring case) yield a URL; any other type returns
		// null.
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
		// Same cut-prefix-and-trim steps as for og:type, applied to the first og:image tag.
		String[] splitValue = imageUrl.split(tagEnd);
		imageUrl = splitValue[0];
		imageUrl = imageUrl.replace(imageTagStart, "");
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
		// Same steps applied to the first og:video tag.
		String[] splitValue = videoUrl.split(tagEnd);
		videoUrl = splitValue[0];
		videoUrl = videoUrl.replace(videoTagStart, "");
		videoUrl = videoUrl.substring(0, videoUrl.length() - 2 );


		return videoUrl;
	}
}
