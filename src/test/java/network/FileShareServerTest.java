/*
 * Drives one round trip over loopback. It writes a small file under external storage, registers it
 * and a device name with StorageHelper, and starts the server with toggle. It then probes the UDP
 * responder through send and receive, and fetches the file over FTP with FtpClientWrapper. The
 * test relies on each toggle call flipping the server's state: the first starts it and the one in
 * the finally block stops it, so the closing assertion checks a stopped server.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import ftpclient.FtpClientWrapper;

/**
 * This device's sharing on 127.0.0.1: the search responder answers only the search word, with
 * the device name and shared paths; the FTP server's root is the paths' first folder, so a peer
 * reaches a shared file from the rest of its path; a stopped server refuses the client.
 */
@RunWith(RobolectricTestRunner.class)
public class FileShareServerTest {

    /**
     * One port number serves both sides: search datagrams go to it over UDP, and the FTP client
     * connects to it over TCP.
     */
    private static final int PORT = 12346;

    @Test
    public void answersSearchAndServesSharedFileFromPathsFirstFolder() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(Environment.getExternalStorageDirectory(), "Pics/photo.jpg");
        // The Pics folder does not exist in fresh test storage, so it is created before the file
        // can be written.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg".getBytes(StandardCharsets.UTF_8));
        }
        StorageHelper shares = new StorageHelper(context);
        shares.setDeviceName("Desk");
        shares.share(photo.getAbsolutePath());
        FileShareServer.toggle(context, PORT);
        try (DatagramSocket searcher = new DatagramSocket()) {
            // Without this timeout, the receive after "HELLO" would block forever. With it, 1.5 s
            // of silence raises SocketTimeoutException, which is the passing outcome.
            searcher.setSoTimeout(1500);
            send(searcher, "HELLO");
            try {
                receive(searcher);
                fail("answered a datagram that is no search");
            } catch (SocketTimeoutException expected) {
            }
            send(searcher, FileShareServer.DISCOVERY_REQUEST);
            // The answer is the device name, a comma, and then the one shared absolute path.
            assertEquals("Desk," + photo.getAbsolutePath(), receive(searcher));

            FtpClientWrapper peer = new FtpClientWrapper();
            assertTrue(peer.connect("127.0.0.1", PORT));
            String path = photo.getParent();
            // Drops the path's first folder, which is the FTP root. For "/sdcard/Pics",
            // indexOf('/', 1) is 7, so the client changes to "Pics".
            assertTrue(peer.changeDirectory(path.substring(path.indexOf('/', 1) + 1)));
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            assertTrue(peer.connection.retrieveFile(photo.getName(), data));
            assertEquals("jpeg", data.toString("UTF-8"));
            peer.connection.disconnect();
        } finally {
            // Stopping here means a failed assertion above does not leave the server running on
            // the port.
            FileShareServer.toggle(context, PORT);
        }
        // This runs after the stop, so connect is expected to report failure by returning false.
        assertFalse(new FtpClientWrapper().connect("127.0.0.1", PORT));
    }

    private static void send(DatagramSocket socket, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), PORT));
    }

    private static String receive(DatagramSocket socket) throws IOException {
        // An answer longer than 1024 bytes is cut to the buffer size. getLength below keeps only
        // the bytes received, not the unused zero tail of the buffer.
        DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
        socket.receive(answer);
        return new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
    }
}
