// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. One small HTTP server on loopback; tests and the
// start run it in-process, and main runs it alone.
package net.dalsatec.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Routes on the path alone, case-insensitively (the app names many placeholder hosts for one
 * backend), and answers {"success":..,"message":..,"data":..}. Each request is handled while
 * holding the store's lock, so handlers need no locking of their own.
 */
public class BackendServer {
	static final String JSON_TYPE = "application/json;charset=UTF-8";

	/** The domains, each a class in this package with {@code static void register(BackendServer)}. */
	private static final String[] DOMAINS = { "UserApi", "ShopApi", "OrderApi", "MerchantApi", "AdvertApi",
			"PointsApi", "MiscApi", "ChatApi" };

	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private final Store store = new Store();
	private HttpServer http;
	private ExecutorService executor;
	private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();

	public BackendServer() {
		for (String domain : DOMAINS) {
			Class<?> type;
			try {
				type = Class.forName(BackendServer.class.getPackage().getName() + "." + domain);
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				Method register = type.getDeclaredMethod("register", BackendServer.class);
				register.setAccessible(true);
				register.invoke(null, this);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(domain + ".register failed", e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(domain + " has no static register(BackendServer)", e);
			}
		}
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static BackendServer start(int port) {
		BackendServer server = new BackendServer();
		try {
			server.listen(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return server;
	}

	private void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-replacement");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:<port>" */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
		}
	}

	public Store store() {
		return store;
	}

	/** Registers a path such as "/userInfoAction/userInfoLogin.do" (matched case-insensitively). */
	public void route(String path, Handler handler) {
		routes.put(path.toLowerCase(Locale.ROOT), handler);
	}

	private void serve(HttpExchange exchange) throws IOException {
		serving.incrementAndGet();
		try {
			String path = exchange.getRequestURI().getPath();
			Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
			if (handler == null) {
				send(exchange, 404, "text/plain;charset=UTF-8", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request request = Request.read(exchange);
			Object answer;
			synchronized (store) {
				try {
					answer = handler.handle(request);
				} catch (ApiError e) {
					answer = Reply.json(false, e.getMessage(), e.data);
				}
			}
			if (answer instanceof Reply) {
				Reply reply = (Reply) answer;
				send(exchange, 200, reply.contentType, reply.body);
			} else {
				send(exchange, 200, JSON_TYPE, result(true, "", answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
			serving.decrementAndGet();
		}
	}

	/** Whether a request is being answered (tests wait for the app's requests). */
	public boolean serving() {
		return serving.get() > 0;
	}

	/** The JSON wrapper the app reads: {"success":..,"message":..,"data":..}. */
	static String result(boolean success, String message, Object data) {
		JsonObject json = new JsonObject();
		json.addProperty("success", success);
		json.addProperty("message", message == null ? "" : message);
		if (data != null) {
			JsonElement tree = Json.GSON.toJsonTree(data);
			json.add("data", tree);
		}
		return Json.GSON.toJson(json);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Runs the server alone: port from args[0] (default 8089); prints the base and runs until killed. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		BackendServer server = start(port);
		System.out.println(server.base());
		Thread.currentThread().join();
	}
}
