/*
 * Stand-in for the post site, which can't be reached here: it serves post pages and media from a
 * folder on 127.0.0.1. Run it with `java stubs/PostServer.java PORT FOLDER`.
 *
 * GET /p/NAME/  an HTML page with og: meta tags: og:type instapp:photo and og:image when FOLDER holds
 *               NAME.jpg, og:type video and og:video when it holds NAME.mp4, og:type website otherwise.
 * GET /media/F  the bytes of FOLDER/F.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PostServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the port (0 for a free one); the caller stops it. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/p/", exchange -> page(exchange, folder));
        server.createContext("/media/", exchange -> media(exchange, folder));
        server.start();
        return server;
    }

    private static void page(HttpExchange exchange, File folder) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/p/".length()).replace("/", "");
        String media = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/media/" + name;
        String tags;
        if (new File(folder, name + ".jpg").isFile()) {
            tags = meta("og:type", "instapp:photo") + meta("og:image", media + ".jpg");
        } else if (new File(folder, name + ".mp4").isFile()) {
            tags = meta("og:type", "video") + meta("og:video", media + ".mp4");
        } else {
            tags = meta("og:type", "website");
        }
        String html = "<!DOCTYPE html>\n<html>\n<head>\n<title>" + name + "</title>\n" + tags
                + "</head>\n<body></body>\n</html>\n";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String meta(String property, String content) {
        return "<meta property=\"" + property + "\" content=\"" + content + "\" />\n";
    }

    private static void media(HttpExchange exchange, File folder) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
