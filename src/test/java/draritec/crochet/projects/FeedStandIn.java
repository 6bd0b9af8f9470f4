package draritec.crochet.projects;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Runs the feed stand-in (stubs/FeedServer.java) on the port the feed addresses name, over a
 * folder the tests write their feeds into, for each test class that extends it; and waits for the
 * app's background work.
 */
abstract class FeedStandIn {

    /**
     * The folder is created once per JVM and kept across stop() and start(), so a restarted server
     * serves the same files.
     */
    static Path folder;
    private static Process server;

    static void start() throws Exception {
        if (folder == null) {
            folder = Files.createTempDirectory("feeds");
            // item() points every entry's media at red.png, so it must be in the folder.
            Files.copy(Paths.get("stubs/feeds/red.png"), folder.resolve("red.png"));
        }
        // Runs the single source file with the JVM the tests use; output is discarded, but errors
        // are inherited so server failures show in the test log.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/FeedServer.java", "8084", folder.toString()).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Polls until the port accepts, for up to 60 s, since the server first has to compile and
        // start.
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket ignored = new Socket("localhost", 8084)) {
                return;
            } catch (IOException notYet) {
                // Past the deadline, the last connect error is rethrown.
                if (System.currentTimeMillis() > deadline) throw notYet;
                Thread.sleep(100);
            }
        }
    }

    static void stop() throws InterruptedException {
        // Waits for the process to end so the port is free before start() runs again.
        server.destroy();
        server.waitFor();
    }

    @BeforeClass
    public static void startFeeds() throws Exception {
        start();
    }

    @AfterClass
    public static void stopFeeds() throws InterruptedException {
        stop();
    }

    /** Writes the feed of a screen (e.g. "Rss84749") with the given items. */
    static void writeFeed(String screen, String... items) throws IOException {
        // Declares the media prefix with the same namespace URI that the loader matches.
        writeFile(screen + ".xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>"
                + screen + "</title>" + String.join("", items) + "</channel></rss>");
    }

    static void writeFile(String name, String content) throws IOException {
        Files.write(folder.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    /** An item with the photo red.png as media content and thumbnail. */
    static String item(String title, String description, String pubDate) {
        // Spaces in the title become dashes in the link; title and description go in raw, so any
        // markup in them must already be escaped.
        return "<item><title>" + title + "</title><link>http://localhost:8084/" + title.replace(' ', '-')
                + "</link><description>" + description + "</description><pubDate>" + pubDate + "</pubDate>"
                + "<media:content url=\"http://localhost:8084/red.png\"/>"
                + "<media:thumbnail url=\"http://localhost:8084/red.png\"/></item>";
    }

    /** Waits for a screen's grid to hold the count of entries, and lays it out. */
    static RecyclerView grid(Activity screen, int count) throws InterruptedException {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == count);
        // The grid is measured and laid out by hand at 1080x1920 px; its children exist only after
        // this.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Idling the main looper delivers results posted by background work, and the sleep
            // lets those threads run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
