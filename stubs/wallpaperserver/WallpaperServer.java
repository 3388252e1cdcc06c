// Stands in for the online wallpaper server (api.launcher.example) that WallpaperFragment and
// Laboflauncher_WallpaperFullActivity talk to: it serves the images of one folder on this machine and
// describes them in the JSON the app reads ({"cwall":[{"thumbnail","img_url"}]}, paths relative to the
// base URL). Point the app at it with the mypref setting "wallpaper_base_url" = baseUrl().
// Run by hand: java wallpaperserver.WallpaperServer FOLDER [PORT]
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class WallpaperServer {
    public static final String BASE_PATH = "/alpha/al/a1/";
    public final File folder;
    public HttpServer server;
    // Number of image files served so far
    public int requests;

    public WallpaperServer(File folder) {
        this.folder = folder;
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port). */
    public WallpaperServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
        return this;
    }

    /** The base URL the app prefixes to "index.php/windows_api/wallpaper" and to the JSON's paths. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public File[] images() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp)"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        if (path.equals("index.php/windows_api/wallpaper") && exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder json = new StringBuilder("{\"cwall\":[");
            // The app asks for its list with the form field callvalue=alpha.
            if (body.contains("name=\"callvalue\"") && body.contains("alpha")) {
                File[] images = images();
                for (int i = 0; i < images.length; i++) {
                    String name = "files/" + images[i].getName().replace("\\", "\\\\").replace("\"", "\\\"");
                    json.append(i == 0 ? "" : ",").append("{\"thumbnail\":\"").append(name).append("\",\"img_url\":\"").append(name).append("\"}");
                }
            }
            json.append("]}");
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("files/")) {
            File file = new File(folder, path.substring("files/".length()));
            if (file.isFile() && file.getParentFile().equals(folder)) {
                requests++;
                send(exchange, 200, "image/" + (file.getName().endsWith("png") ? "png" : "jpeg"), Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer s = new WallpaperServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("wallpaper server at " + s.baseUrl());
    }
}
