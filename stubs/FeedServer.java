/*
 * Stand-in for the hosts of the photo feeds: serves the files of a folder over HTTP on a port of
 * this machine, so that the feed addresses in src/main/res/values/strings.xml can point at it.
 * It serves what is in the folder and makes nothing up; anything else is 404.
 *
 *     java stubs/FeedServer.java 8084 stubs/feeds
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                String name = file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type",
                        name.endsWith(".xml") ? "application/rss+xml" : name.endsWith(".png") ? "image/png"
                                : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + folder + " on http://localhost:" + port + "/");
    }
}
