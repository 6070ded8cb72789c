/*
 * Serves one fixed body over HTTP on a loopback port picked by the system, handling one connection
 * at a time on a daemon thread. Each request's request line and header lines are stored in
 * requests before the optional delay. A test can therefore see what a client sent while the answer
 * is still pending. url builds addresses on the bound port, and close ends the accept loop.
 */
package com.raldazo.app.albb0x35spo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An HTTP/1.0 server on 127.0.0.1 for the tests: a GET of its one path answers the body, any other
 * path 404. It keeps each request's head and, unlike a strict server, does not judge header lines.
 */
public class LocalServer implements AutoCloseable {
    private final ServerSocket socket;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** How long each answer waits, as a slow server's would. */
    public volatile long delayMillis;

    public LocalServer(String path, String body) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back. The socket binds to
        // loopback only, with a backlog of 50.
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // A client that sends nothing gives a null line, and StringBuilder rejects it
                    // with an exception that the catch below absorbs.
                    String request = in.readLine();
                    StringBuilder head = new StringBuilder(request);
                    // Reads header lines up to the blank line that ends the head, or to end of
                    // stream. Any request body is never read.
                    for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                        head.append('\n').append(line);
                    }
                    requests.add(head.toString());
                    // The sleep comes after the request is stored and before any answer is
                    // written.
                    Thread.sleep(delayMillis);
                    // The trailing space makes the match exact, so "/token" does not match
                    // "/tokens" or "/token?x". Any method other than GET gets a 404.
                    boolean found = request.startsWith("GET " + path + " ");
                    String answer = found ? "HTTP/1.0 200 OK\r\n\r\n" + body : "HTTP/1.0 404 Not Found\r\n\r\n";
                    client.getOutputStream().write(answer.getBytes());
                } catch (IOException | RuntimeException | InterruptedException e) {
                    // the socket closed, or a client left early
                }
            }
        });
        // Daemon, so the JVM can exit even if a test never calls close.
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
