package network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * This device's file sharing: an FTP server (Apache FtpServer) for anonymous peers on the given
 * port, and a UDP responder on the same port number that answers a LAN search with
 * StorageHelper.getHostInfo(). Peers name shared files by their full path and change into it from
 * the path's first folder, so that folder is the server's root.
 */
public final class FileShareServer {

    /**
     * What a searching device sends; any other datagram gets no answer.
     */
    public static final String DISCOVERY_REQUEST = "FILE_SHARE_SEARCH";

    private static FtpServer ftpServer;

    private static DatagramSocket responderSocket;

    public static synchronized void toggle(Context context, int port) {
        if (ftpServer != null) {
            ftpServer.stop();
            ftpServer = null;
            responderSocket.close();
            responderSocket = null;
            return;
        }
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setPort(port);
            serverFactory.addListener("default", listenerFactory.createListener());
            BaseUser user = new BaseUser();
            user.setName("anonymous");
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            user.setHomeDirectory(storage.substring(0, storage.indexOf('/', 1) > 0 ? storage.indexOf('/', 1) : storage.length()));
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new WritePermission());
            user.setAuthorities(authorities);
            serverFactory.getUserManager().save(user);
            FtpServer server = serverFactory.createServer();
            server.start();
            DatagramSocket socket = new DatagramSocket(port);
            new Thread(new Responder(socket, new StorageHelper(context))).start();
            ftpServer = server;
            responderSocket = socket;
        } catch (FtpException | IOException e) {
            Log.e("FileShareServer", "Could not start sharing on port " + port, e);
        }
    }

    private static final class Responder implements Runnable {
        private final DatagramSocket socket;
        private final StorageHelper storageHelper;

        Responder(DatagramSocket socket, StorageHelper storageHelper) {
            this.socket = socket;
            this.storageHelper = storageHelper;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    String text = new String(request.getData(), 0, request.getLength(), StandardCharsets.UTF_8);
                    if (DISCOVERY_REQUEST.equals(text)) {
                        byte[] answer = storageHelper.getHostInfo().getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // the socket was closed by toggle()
                }
            }
        }
    }
}
