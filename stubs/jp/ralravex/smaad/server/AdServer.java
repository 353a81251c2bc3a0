package jp.ralravex.smaad.server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the SDK's ad server on the port of smaad_url: 200 "0" unless a test's answer() says else. */
public final class AdServer {

	public static final List<String> requests = new CopyOnWriteArrayList<>();

	static final Map<String, String> answers = new ConcurrentHashMap<>();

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

	public static void answer(String path, int status, String body) {
		answers.put(path, status + " " + body);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI().toString());
		String[] answer = answers.getOrDefault(path.substring(path.lastIndexOf('/') + 1), "200 0").split(" ", 2);
		byte[] body = answer[1].getBytes();
		exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
