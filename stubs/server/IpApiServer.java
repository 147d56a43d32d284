// Stand-in for the ip-api service, which can't be reached here: GET /json answers the caller's address and the
// fields of the block in ip-ranges.json that holds it, or ip-api's "fail" answer.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class IpApiServer extends LoopbackServer {

    private final JsonObject ranges;

    public IpApiServer() throws IOException {
        try (Reader reader = new InputStreamReader(IpApiServer.class.getResourceAsStream("ip-ranges.json"),
                StandardCharsets.UTF_8)) {
            ranges = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("message", "reserved range");
        for (Map.Entry<String, JsonElement> range : ranges.entrySet()) {
            if (contains(range.getKey(), caller)) {
                answer = range.getValue().getAsJsonObject().deepCopy();
                answer.addProperty("status", "success");
                break;
            }
        }
        answer.addProperty("query", caller.getHostAddress());
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // Only the caller is looked up, and query parameters such as fields are ignored, while
        // ip-api also answers /json/ followed by an address and trims its answer to the fields
        // asked for.
        exchange.sendResponseHeaders("/json".equals(exchange.getRequestURI().getPath()) ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whether a CIDR block such as 127.0.0.0/8 holds the address. */
    static boolean contains(String block, InetAddress address) throws IOException {
        String[] parts = block.split("/");
        byte[] network = InetAddress.getByName(parts[0]).getAddress();
        byte[] bytes = address.getAddress();
        if (network.length != bytes.length) {
            return false;
        }
        for (int bit = 0; bit < Integer.parseInt(parts[1]); bit++) {
            int mask = 0x80 >> (bit % 8);
            if ((network[bit / 8] & mask) != (bytes[bit / 8] & mask)) {
                return false;
            }
        }
        return true;
    }
}
