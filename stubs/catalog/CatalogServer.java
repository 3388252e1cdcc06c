// Stand-in for the collection catalog server (http://catalog.example/apps/index.php/app/social_pk),
// which is remote and not ours: a small HTTP server for this machine. It answers a multipart POST
// with the form field "category" by serving <folder>/<category in lower case>.json, a file of the
// form {"error":"false","message":"…","social_pakageid":[{"packageid":"…"}]}; an unknown category
// gets an empty list. The app reaches it through the "catalog_server" setting (R.string.catalog_server,
// overridable in the "mypref" preferences). Run: java catalog.CatalogServer [port] [folder]
// (defaults 8089 and stubs/catalog/data).
package catalog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CatalogServer implements Runnable {
    private static final Pattern CATEGORY = Pattern.compile("name=\"category\"\\r\\n(?:[^\\r\\n]*\\r\\n)*\\r\\n([^\\r\\n]*)");

    private final ServerSocket serverSocket;
    private final File folder;

    /** Listens on 127.0.0.1:port (0 picks a free port) and serves the files of folder. */
    public CatalogServer(int port, File folder) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.folder = folder;
        Thread thread = new Thread(this, "catalog-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed, or the client went away: wait for the next one
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String head = readHead(in);
        Matcher length = Pattern.compile("(?i)content-length:\\s*(\\d+)").matcher(head);
        byte[] body = new byte[length.find() ? Integer.parseInt(length.group(1)) : 0];
        for (int read = 0; read < body.length; ) {
            int n = in.read(body, read, body.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        Matcher category = CATEGORY.matcher(new String(body, StandardCharsets.UTF_8));
        String json = "{\"error\":\"true\",\"message\":\"unknown category\",\"social_pakageid\":[]}";
        if (head.startsWith("POST") && category.find()) {
            File file = new File(folder, category.group(1).trim().toLowerCase(Locale.ROOT) + ".json");
            if (file.isFile() && file.getParentFile().equals(folder)) {
                json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(out);
        os.flush();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int c = in.read();
            if (c < 0) {
                break;
            }
            head.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return head.toString("ISO-8859-1");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/catalog/data");
        CatalogServer server = new CatalogServer(port, folder.getCanonicalFile());
        System.out.println("catalog on http://127.0.0.1:" + server.getPort() + " serving " + folder);
        Thread.currentThread().join();
    }
}
