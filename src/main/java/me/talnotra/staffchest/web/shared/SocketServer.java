/*
 * Serves the web console over TCP. This thread accepts clients and gives each one its own daemon
 * thread. That thread checks the password line and then answers every later line with exactly one
 * reply line. close ends the accept loop by closing the listening socket.
 */
package me.talnotra.staffchest.web.shared;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import me.talnotra.staffchest.web.events.EventManager;
import me.talnotra.staffchest.web.events.EventOutput;

/**
 * The web console: listens on SocketConfig.port. A client's first line is the password; after it,
 * each line "command BASE64" or "message BASE64" goes, still encoded, to the EventManager, and the
 * EventOutput goes back as one line.
 */
public class SocketServer extends Thread {
    private ServerSocket serverSocket;
    private EventManager eventManager;

    public SocketServer(EventManager eventManager) throws IOException {
        // The port is bound here, so a port in use throws from the constructor, before the thread
        // starts.
        this.serverSocket = new ServerSocket(SocketConfig.port);
        this.eventManager = eventManager;
        // A daemon thread does not keep the JVM running once the other threads end.
        setDaemon(true);
    }

    @Override
    public void run() {
        // After close, accept throws and this check ends the loop.
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                // A thread per client means a client waiting on input never holds up accepting the
                // next one.
                Thread thread = new Thread(() -> handle(client));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // The server socket was closed at disable.
            }
        }
    }

    private void handle(Socket client) {
        // Listing client in the try closes the socket when the session ends, whether normally or
        // by an exception.
        try (client; BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8)) {
            // A client that closes before sending a line gives null, which never equals the
            // password, so it gets wrongPassword. One wrong line ends the connection.
            if (!SocketConfig.password.equals(in.readLine())) {
                out.println(SocketConfig.wrongPassword);
                return;
            }
            out.println(SocketConfig.successfullyLogin);
            for (String line; (line = in.readLine()) != null; ) {
                // The limit of 2 keeps everything after the first space as the data: "command
                // c3dlYg==" gives "command" and "c3dlYg==", while "hello" gives one part and so
                // gets wrongData.
                String[] data = line.split(" ", 2);
                EventOutput output = null;
                if (data.length == 2 && data[0].equals("command")) {
                    output = eventManager.callOnCommandEvent(client, data[1]);
                } else if (data.length == 2 && data[0].equals("message")) {
                    output = eventManager.callOnMessageEvent(client, data[1]);
                }
                // Every line gets one reply, so a client can read one line for each line it sends,
                // as the test does.
                out.println(output != null ? output.getOutput() : SocketConfig.wrongData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
