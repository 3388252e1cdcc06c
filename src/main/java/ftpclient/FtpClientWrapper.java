/*
 * Wraps one commons-net FTPClient. connect must succeed before the directory and upload calls,
 * which all use the same connection. connect records its outcome in the static statusMessage,
 * which every instance shares, while the other calls report failure through their return values.
 */
package ftpclient;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The file explorer's connection to another device's FTP server (commons-net), logged in as
 * anonymous, in passive binary mode.
 */
public class FtpClientWrapper {

    /**
     * The last connect outcome, for the log and the toast.
     */
    public static String statusMessage;

    public FTPClient connection = new FTPClient();

    public boolean connect(String host, int port) {
        try {
            connection.connect(host, port);
            // A non-2xx greeting and a refused anonymous login with an empty password both end
            // here. The server's reply text is kept and the socket is closed.
            if (!FTPReply.isPositiveCompletion(connection.getReplyCode())
                    || !connection.login("anonymous", "")) {
                statusMessage = connection.getReplyString();
                connection.disconnect();
                return false;
            }
            // In passive mode the client opens each data connection. Binary type keeps file bytes
            // from any line-ending conversion.
            connection.enterLocalPassiveMode();
            connection.setFileType(FTP.BINARY_FILE_TYPE);
            statusMessage = "Connected to " + host;
            return true;
        } catch (IOException e) {
            statusMessage = e.getMessage();
            return false;
        }
    }

    public boolean changeDirectory(String path) {
        try {
            return connection.changeWorkingDirectory(path);
        } catch (IOException e) {
            return false;
        }
    }

    public String getCurrentDirectory() {
        try {
            return connection.printWorkingDirectory();
        } catch (IOException e) {
            return null;
        }
    }

    public boolean uploadFile(String localPath, String remoteName) throws IOException {
        // If the local file cannot be opened, the IOException reaches the caller. Once the file is
        // open, the stream is closed even when storeFile throws.
        InputStream input = new FileInputStream(localPath);
        try {
            return connection.storeFile(remoteName, input);
        } finally {
            input.close();
        }
    }
}
