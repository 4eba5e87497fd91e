/*
 * Plain JUnit checks of HomeController.getUrl on small HTML pages built from og: meta tags. The
 * og:type chooses og:image for instapp:photo, og:video for video, and null for any other type. A
 * page that lacks the type or the needed media tag also gives null.
 */
package dalnotor.insta.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import dalnotor.insta.downloader.modul.HomeController;

public class HomeControllerTest {

    private static String page(String type, String mediaTags) {
        return "<html><head>\n<meta property=\"og:type\" content=\"" + type + "\" />\n" + mediaTags
                + "<meta property=\"og:title\" content=\"A post\" />\n</head></html>";
    }

    private static final String MEDIA = "<meta property=\"og:image\" content=\"https://site/a.jpg\" />\n"
            + "<meta property=\"og:video\" content=\"https://site/a.mp4\" />\n";

    @Test
    public void theTypePicksTheImageOrTheVideoOrNothing() {
        HomeController controller = new HomeController();
        assertEquals("https://site/a.jpg", controller.getUrl(page("instapp:photo", MEDIA)));
        assertEquals("https://site/a.mp4", controller.getUrl(page("video", MEDIA)));
        assertNull(controller.getUrl(page("website", MEDIA)));
    }

    @Test
    public void aPageWithoutTypeOrMediaHasNoUrlEvenAfterAPost() {
        HomeController controller = new HomeController();
        // A successful call comes first, so the nulls below show that no result carries over from
        // an earlier page.
        controller.getUrl(page("video", MEDIA));
        assertNull(controller.getUrl("<html><head><title>Log in</title></head></html>"));
        assertNull(controller.getUrl(page("video", "")));
        assertNull(controller.getUrl(page("instapp:photo", "")));
    }
}
