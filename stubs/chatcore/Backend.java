package chatcore;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's HTTP backend that app/api/ApiClient.kt calls, started with the in-process {@link Server}
 * on a free loopback port ({@link #baseUrl()}, which the app reads from its "api_base_url" setting):
 * POST /bugreport takes the multipart bug report and keeps it as it came, one file per report
 * ({@link #reports()}: the form's fields and the attached archive); GET /update answers
 * {@code {"version":"..."}} from the version it holds, by default the app's own (no update).
 */
public final class Backend {
    /** The app's own version code, the one it compares the answer with (AppUpdateController). */
    public static final String APP_VERSION = "218";

    private final HttpServer http;
    private final File reports;
    private volatile String version = APP_VERSION;
    private int received;

    Backend() {
        try {
            reports = Files.createTempDirectory("backend-reports").toFile();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/bugreport", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int code = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                Files.write(new File(reports, String.format("report-%04d.txt", ++received)).toPath(), body);
                code = 200;
            }
            exchange.sendResponseHeaders(code, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        http.createContext("/update", exchange -> {
            byte[] body = ("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** The version the update query answers from now on. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** The reports kept, oldest first. */
    public List<File> reports() {
        File[] files = reports.listFiles();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** Forgets the reports and goes back to the app's own version. */
    void reset() {
        for (File f : reports.listFiles()) {
            f.delete();
        }
        version = APP_VERSION;
    }
}
