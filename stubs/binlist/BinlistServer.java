// Stand-in for the binlist lookup service, which is not reachable here. GET /<number> answers 200
// with the record of the longest known prefix of the number in binlist.txt beside this class, and
// 404 when none is known.
package binlist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BinlistServer {
    /** Takes the port. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on the loopback address and the port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        Map<String, String> records = new HashMap<>();
        for (String line : new String(BinlistServer.class.getResourceAsStream("binlist.txt").readAllBytes(), UTF_8).split("\n")) {
            int space = line.indexOf(' ');
            records.put(line.substring(0, space), line.substring(space + 1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String number = exchange.getRequestURI().getPath().substring(1);
            String record = null;
            for (int end = number.length(); record == null && end > 0; end--) {
                record = records.get(number.substring(0, end));
            }
            byte[] body = record == null ? new byte[0] : record.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(record == null ? 404 : 200, record == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
