// Stand-in for the speed-test server, which can't be reached here: serves sample<N>k.bin and takes any upload.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeedTestServer extends LoopbackServer {

    private static final Pattern SAMPLE = Pattern.compile("/sample(\\d+)k\\.bin");

    public SpeedTestServer() throws IOException {
    }

    /** A GET of sample<N>k.bin streams N KiB; a POST reads the whole body and answers 200. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
            Matcher sample = SAMPLE.matcher(exchange.getRequestURI().getPath());
            if ("GET".equals(exchange.getRequestMethod()) && sample.matches()) {
                long length = Long.parseLong(sample.group(1)) * 1024;
                exchange.sendResponseHeaders(200, length);
                for (long sent = 0; sent < length; sent += buffer.length) {
                    out.write(buffer, 0, (int) Math.min(buffer.length, length - sent));
                }
            } else if ("POST".equals(exchange.getRequestMethod())) {
                while (in.read(buffer) != -1) {
                    // the upload is only counted by the client
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }
}
