/*
 * Stand-in for the app's backend server, which can't be had. It is NOT a rebuild of that server: a plain,
 * small server on loopback that speaks the client's wire protocol (one JSON object per line, each reply
 * ending in "qwerty"; HTTP for the version check) so that the app's own code can run. It answers each
 * request from its own in-memory state, built from the requests it received and a seed data file of
 * users, areas, parks, cars, goods, adverts and app versions (seed.json beside this class; a run may give
 * its own with -Dstandin.seed=FILE). It never answers a line that carries a push code, and a payment or
 * recharge it is asked for stays unpaid. Codes it does not know get a failure reply saying so.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

	public static final int SOCKET_PORT = 8787;
	public static final int HTTP_PORT = Integer.getInteger("standin.httpPort", 80);

	/** Codes the server pushes; a client line carrying one is an acknowledgement and gets no answer. */
	static final List<String> PUSH_CODES = Arrays.asList("server_push_paid_order_to_driver",
			"server_push_lazy_person_cancel_special_order", "server_push_ticket_gays_to_driver",
			"server_push_person_end_special_car_order", "server_push_person_start_special_car_order",
			"server_push_enterprise_user_for_censor", "server_push_shoot_a_tranship_car_order",
			"server_push_return_ordered_e_car_to_park");

	interface Handler {
		/** Returns the reply to a request line, or null to send none. */
		JsonObject handle(JsonObject request, Client client);
	}

	/** One connected app; equipmentId is the id its latest line carried. */
	public class Client {
		final Socket socket;
		final Writer out;
		volatile String equipmentId;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized void send(JsonObject json) throws IOException {
			out.write(json.toString() + "qwerty\n");
			out.flush();
		}
	}

	final Gson gson = new Gson();
	public final JsonObject state;
	final Map<String, Handler> handlers = new HashMap<String, Handler>();
	final List<Client> clients = new ArrayList<Client>();
	/** HTTP paths that the area handlers serve (full path, e.g. "/strip/x.do" -> handler), added to the server at start. */
	final Map<String, HttpHandler> httpContexts = new HashMap<String, HttpHandler>();
	/** Every request line received, in order, for whoever runs the stand-in to inspect. */
	public final List<JsonObject> received = new ArrayList<JsonObject>();
	private ServerSocket serverSocket;
	private HttpServer httpServer;
	private int nextId = 1000;

	public BackendStandIn(JsonObject seed) {
		this.state = seed;
		register();
	}

	public static JsonObject loadSeed() throws IOException {
		String file = System.getProperty("standin.seed");
		InputStream in = file != null ? new FileInputStream(file) : BackendStandIn.class.getResourceAsStream("seed.json");
		if (in == null)
			in = new FileInputStream("stubs/backend/seed.json");
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public static void main(String[] args) throws Exception {
		BackendStandIn server = new BackendStandIn(loadSeed());
		server.start();
		System.out.println("backend stand-in on 127.0.0.1:" + SOCKET_PORT + " and http 127.0.0.1:" + HTTP_PORT);
	}

	public synchronized void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(loopback, SOCKET_PORT));
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "standin-accept");
		acceptor.setDaemon(true);
		acceptor.start();

		httpServer = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
		httpServer.createContext("/strip/read_version.mapi", exchange -> {
			JsonObject body = new JsonObject();
			body.add("data", array("versions"));
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(bytes);
			}
		});
		for (Map.Entry<String, HttpHandler> e : httpContexts.entrySet())
			httpServer.createContext(e.getKey(), e.getValue());
		httpServer.start();
	}

	public synchronized void stop() {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException ignored) {
		}
		if (httpServer != null)
			httpServer.stop(0);
		synchronized (clients) {
			for (Client c : clients) {
				try {
					c.socket.close();
				} catch (IOException ignored) {
				}
			}
			clients.clear();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Client client = new Client(serverSocket.accept());
				synchronized (clients) {
					clients.add(client);
				}
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(client);
					}
				}, "standin-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Client client) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty())
					continue;
				JsonObject reply = onLine(JsonParser.parseString(line).getAsJsonObject(), client);
				if (reply != null)
					client.send(reply);
			}
		} catch (Exception e) {
			// the connection ends with the app
		} finally {
			synchronized (clients) {
				clients.remove(client);
			}
		}
	}

	/** Handles one request line and returns the reply, or null for a line that gets none. */
	public synchronized JsonObject onLine(JsonObject request, Client client) {
		received.add(request);
		String code = str(request, "eventCode");
		if (client != null && request.has("equipmentId"))
			client.equipmentId = str(request, "equipmentId");
		if (PUSH_CODES.contains(code))
			return null;
		Handler handler = handlers.get(code);
		JsonObject reply = handler != null ? handler.handle(request, client) : fail("服务器不支持该请求");
		if (reply != null)
			reply.addProperty("eventCode", code);
		return reply;
	}

	/** Sends a push to every connection whose latest line carried equipmentId. */
	public void push(String equipmentId, JsonObject message) throws IOException {
		synchronized (clients) {
			for (Client c : clients)
				if (equipmentId.equals(c.equipmentId))
					c.send(message);
		}
	}

	// ------------------------------------------------------------------ the requests it answers

	private void register() {
		handlers.put("e_connection", (req, c) -> ok(null));
		handlers.put("lazy_person_request_login", (req, c) -> {
			JsonObject user = user(req);
			if (user == null || !String.valueOf(str(req, "pwd")).equals(str(user, "pwd")))
				return fail("用户名或密码错误");
			return ok(personMsg(user));
		});
		handlers.put("lazy_person_request_person_info", (req, c) -> {
			JsonObject user = user(req);
			if (user == null)
				return fail("用户不存在");
			return ok(personMsg(user));
		});
		handlers.put("lazy_person_request_full_power_revival", (req, c) -> {
			JsonObject user = user(req);
			if (user == null || !user.has("carInfo"))
				return fail("没有进行中的订单");
			JsonObject msg = new JsonObject();
			msg.add("carInfo", user.get("carInfo"));
			if (user.has("parkInfo"))
				msg.add("parkInfo", user.get("parkInfo"));
			return ok(msg);
		});
		handlers.put("boring_person_request_running_car_order_list", (req, c) -> {
			JsonObject user = user(req);
			JsonArray running = new JsonArray();
			if (user != null && user.has("carOrders"))
				for (JsonElement o : user.getAsJsonArray("carOrders"))
					if (!"finish".equals(str(o.getAsJsonObject(), "orderStatus")) && !"cancel".equals(str(o.getAsJsonObject(), "orderStatus")))
						running.add(o);
			return ok(running);
		});
		handlers.put("lazy_person_request_all_free_e_car_list", (req, c) -> {
			String area = str(req, "areaCode");
			JsonArray free = new JsonArray();
			for (JsonElement e : array("cars")) {
				JsonObject car = e.getAsJsonObject();
				// "000000" is the app's code for a city it has not located yet: every area then
				if (!car.has("orderedBy") && (area == null || area.equals("000000") || area.equals(str(car, "areaCode"))))
					free.add(car);
			}
			return ok(page(free, req));
		});
		handlers.put("lazy_person_request_ad_list_info", (req, c) -> ok(page(array("ads"), req)));
		handlers.put("boring_person_request_goods_list", (req, c) -> ok(array("goods")));
		handlers.put("lazy_person_request_query_area", (req, c) -> ok(array("areas")));
		AccountHandlers.register(this);
		CarHandlers.register(this);
		WalletHandlers.register(this);
		MallHandlers.register(this);
		AdvertHandlers.register(this);
		EnterpriseHandlers.register(this);
		DriverHandlers.register(this);
		SpecialHandlers.register(this);
	}

	// ------------------------------------------------------------------ helpers

	/** The UserData of a user: its customerInfo and default delivery address. */
	static JsonObject personMsg(JsonObject user) {
		JsonObject msg = new JsonObject();
		msg.add("customerInfo", user.get("customerInfo"));
		if (user.has("defaultDeliveryAddress"))
			msg.add("defaultDeliveryAddress", user.get("defaultDeliveryAddress"));
		return msg;
	}

	/** The user whose equipmentId the request carries, or null. */
	JsonObject user(JsonObject req) {
		String id = str(req, "equipmentId");
		for (JsonElement e : array("users")) {
			JsonObject info = e.getAsJsonObject().getAsJsonObject("customerInfo");
			if (id != null && id.equals(str(info, "equipmentId")))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** The first object of list whose key holds value, or null. */
	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list)
			if (value != null && value.equals(str(e.getAsJsonObject(), key)))
				return e.getAsJsonObject();
		return null;
	}

	JsonArray array(String name) {
		if (!state.has(name))
			state.add(name, new JsonArray());
		return state.getAsJsonArray(name);
	}

	/** The page of list that the request's page (from 1) and size ask for; all of it when they are absent. */
	static JsonArray page(JsonArray list, JsonObject req) {
		if (!req.has("page") || !req.has("size"))
			return list;
		int size = req.get("size").getAsInt(), from = (req.get("page").getAsInt() - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++)
			out.add(list.get(i));
		return out;
	}

	String newId(String prefix) {
		return prefix + (nextId++);
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	static JsonObject ok(JsonElement msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		if (msg != null)
			reply.add("msg", msg);
		return reply;
	}

	static JsonObject fail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.addProperty("msg", msg);
		return reply;
	}
}
