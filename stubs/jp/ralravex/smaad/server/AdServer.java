package jp.ralravex.smaad.server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's ad server, on localhost at the port of the app's smaad_url setting. Every
 * path answers 200 "0" unless answer() sets another; requests keeps what it got.
 */
public final class AdServer {

    public static final List<String> requests = new CopyOnWriteArrayList<>();

    static final Map<String, String[]> answers = new ConcurrentHashMap<>();

    static HttpServer server;

    public static synchronized void start(Context context) throws Exception {
        if (server == null) {
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("smaad_url");
            server = HttpServer.create(new InetSocketAddress("localhost", URI.create(url).getPort()), 0);
            server.createContext("/", AdServer::handle);
            server.start();
        }
        requests.clear();
        answers.clear();
    }

    /** A test's own call: path (its last part, e.g. "daily") answers status and body. */
    public static void answer(String path, int status, String body) {
        answers.put(path, new String[] { String.valueOf(status), body });
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String[] answer = answers.getOrDefault(uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1), new String[] { "200", "0" });
        byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
