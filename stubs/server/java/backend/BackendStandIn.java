/*
 * Stand-in for the app's backend (http://203.0.113.10:8080/hxcloud/... and 203.0.113.1:8080), which cannot
 * be had here. A plain HTTP server on 127.0.0.1 that the app reaches through the JVM's proxy settings
 * (http.proxyHost / http.proxyPort), so the app's URLs stay as written. It keeps tables in memory, seeded
 * from the JSON files in seed/ ({"tables": {name: [rows]}}), and maps each path to one generic action over a
 * named table through routes tables kept as data (routes/*.json). Every answer is computed from the seed and the
 * requests, in the envelope the app's beans parse: "code" ("101" on success), "msg", "data", "map", "rid".
 * Pictures are served from /images/<name>: uploads first, then the images folder beside this file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStandIn {

	public static final String HOME = "stubs/server/";

	private static final Gson GSON = new GsonBuilder().serializeNulls()
			.setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();

	private final Map<String, List<Map<String, Object>>> tables;
	private final Map<String, Map<String, Object>> routes;
	private final Map<String, byte[]> uploads = new LinkedHashMap<>();
	private final List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();
	private final File images;
	private HttpServer server;
	private int nextRid = 1000;

	/** Reads every seed file (tables of the same name are joined) and every routes file of the given folders. */
	public BackendStandIn(File seeds, File routeFiles, File images) throws IOException {
		this.tables = new LinkedHashMap<>();
		for (File file : jsonFiles(seeds)) {
			Map<String, Map<String, List<Map<String, Object>>>> seed = GSON.fromJson(read(file),
					new TypeToken<Map<String, Map<String, List<Map<String, Object>>>>>() {}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> rows : seed.get("tables").entrySet()) {
				table(rows.getKey()).addAll(rows.getValue());
			}
		}
		this.routes = new LinkedHashMap<>();
		for (File file : jsonFiles(routeFiles)) {
			routes.putAll(GSON.<Map<String, Map<String, Object>>>fromJson(read(file),
					new TypeToken<Map<String, Map<String, Object>>>() {}.getType()));
		}
		this.images = images;
		for (List<Map<String, Object>> rows : tables.values()) {
			for (Map<String, Object> row : rows) {
				Object rid = row.get("RID");
				if (rid instanceof Number && ((Number) rid).intValue() >= nextRid) {
					nextRid = ((Number) rid).intValue() + 1;
				}
			}
		}
	}

	/** Starts a stand-in with the shipped seed, routes and images on a free port, and points the JVM's proxy at it. */
	public static BackendStandIn start() throws IOException {
		BackendStandIn backend = new BackendStandIn(new File(HOME + "seed"), new File(HOME + "routes"), new File(HOME + "images"));
		backend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		System.setProperty("http.nonProxyHosts", "");
		return backend;
	}

	private static File[] jsonFiles(File folder) {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
		java.util.Arrays.sort(files);
		return files;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows of a table as they stand now. */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The paths asked for so far, in order. */
	public List<String> requested() {
		return requested;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requested.add(path);
		try {
			if (path.startsWith("/images/")) {
				sendImage(exchange, path.substring("/images/".length()));
				return;
			}
			Map<String, Object> route = routes.get(path);
			if (route == null) {
				System.err.println("backend stand-in: no route for " + path);
				send(exchange, 404, "{\"code\":\"404\",\"msg\":\"no route " + path + "\"}");
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new LinkedHashMap<>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			readBody(exchange, params, files);
			Map<String, Object> reply;
			synchronized (this) {
				reply = answer(route, params, files);
			}
			send(exchange, 200, GSON.toJson(reply.containsKey("") ? reply.get("") : reply));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "{\"code\":\"500\",\"msg\":\"" + e + "\"}");
		}
	}

	/** The element of an "each" parameter being handled: its nested members go into the rows written. */
	private Map<String, Object> element;

	/**
	 * Runs the route's generic action over its table with the request's parameters, then its "then" routes.
	 * A success answers code "101", or the route's "okCode" where an endpoint reports success otherwise ("0").
	 * With "each": "PARAM" the action runs once per item of that parameter: the elements of a JSON array (each
	 * element's plain members, and those of its object members, e.g. master.NAME as NAME, join the parameters;
	 * rows it inserts or updates also keep the element's nested members as they stand), else the
	 * comma-separated values (each as PARAM).
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> answer(Map<String, Object> route, Map<String, String> params, Map<String, byte[]> files) {
		String each = (String) route.get("each");
		if (each == null || !params.containsKey(each)) {
			return answerOne(route, params, files);
		}
		String value = params.get(each).trim();
		List<Object> items = new ArrayList<>();
		if (value.startsWith("[")) {
			items.addAll(GSON.fromJson(value, List.class));
		} else {
			for (String item : value.split(",")) {
				if (!item.isEmpty()) {
					items.add(item);
				}
			}
		}
		Map<String, Object> reply = null;
		for (Object item : items) {
			Map<String, String> one = new LinkedHashMap<>(params);
			element = null;
			if (item instanceof Map) {
				element = (Map<String, Object>) item;
				for (Map.Entry<String, Object> member : element.entrySet()) {
					Object v = member.getValue();
					Map<String, Object> inner = v instanceof Map ? (Map<String, Object>) v : java.util.Collections.singletonMap(member.getKey(), v);
					for (Map.Entry<String, Object> plain : inner.entrySet()) {
						if (plain.getValue() != null && !(plain.getValue() instanceof Map) && !(plain.getValue() instanceof List)) {
							one.put(plain.getKey(), String.valueOf(plain.getValue()));
						}
					}
				}
			} else {
				one.put(each, (String) item);
			}
			reply = answerOne(route, one, files);
			element = null;
			if (!"101".equals(reply.get("code"))) {
				return reply;
			}
		}
		return reply != null ? reply : fail(route, "没有数据");
	}

	/**
	 * One action. With "refuse" ({"table", "where", "today": COLUMN, "msg"}) it fails with that msg when a row of
	 * that table matches and its COLUMN holds today's date; a "list" with "also" ([{"table", "where", ...}]) adds
	 * the rows of those tables, each shaped by its own entry.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> answerOne(Map<String, Object> route, Map<String, String> params, Map<String, byte[]> files) {
		String action = (String) route.get("action");
		List<Map<String, Object>> rows = route.containsKey("table") ? table((String) route.get("table")) : null;
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", route.containsKey("okCode") ? route.get("okCode") : "101");
		reply.put("msg", route.containsKey("msg") ? route.get("msg") : "操作成功");
		List<Map<String, Object>> found = rows == null ? null : select(rows, route, params);
		if (route.containsKey("refuse")) {
			Map<String, Object> refuse = (Map<String, Object>) route.get("refuse");
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
			for (Map<String, Object> row : select(table((String) refuse.get("table")), refuse, params)) {
				if (String.valueOf(row.get(refuse.get("today"))).startsWith(today)) {
					return fail(route, (String) refuse.get("msg"));
				}
			}
		}
		switch (action) {
		case "ok":
			break;
		case "list": {
			int total = found.size();
			if (route.containsKey("page")) {
				int size = ((Number) route.get("pageSize")).intValue();
				String page = params.get(route.get("page"));
				int from = Math.min(total, (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size);
				found = found.subList(from, Math.min(total, from + size));
			}
			List<Object> shaped = new ArrayList<>();
			for (Map<String, Object> row : found) {
				shaped.add(shape(route, row));
			}
			for (Map<String, Object> also : (List<Map<String, Object>>) route.getOrDefault("also", new ArrayList<>())) {
				for (Map<String, Object> row : select(table((String) also.get("table")), also, params)) {
					shaped.add(shape(also, row));
				}
			}
			reply.put("array".equals(route.get("as")) ? "" : "data", shaped);
			if (route.containsKey("count")) {
				Map<String, Object> count = new LinkedHashMap<>();
				count.put("count", total);
				reply.put("map", count);
			}
			break;
		}
		case "one":
			if (found.isEmpty()) {
				return fail(route, "没有数据");
			}
			reply.put(route.containsKey("as") ? (String) route.get("as") : "map", shape(route, found.get(0)));
			break;
		case "insert":
			for (String unique : names(route, "unique")) {
				for (Map<String, Object> row : rows) {
					if (String.valueOf(row.get(column(unique))).equals(params.get(param(unique)))) {
						return fail(route, route.containsKey("uniqueMsg") ? (String) route.get("uniqueMsg") : "数据已存在");
					}
				}
			}
			reply.put("rid", insert(rows, route, params, files).get("RID"));
			break;
		case "update":
			if (found.isEmpty()) {
				return fail(route, route.containsKey("failMsg") ? (String) route.get("failMsg") : "没有数据");
			}
			for (Map<String, Object> row : found) {
				fill(row, route, params);
			}
			break;
		case "upsert":
			if (found.isEmpty()) {
				reply.put("rid", insert(rows, route, params, files).get("RID"));
			}
			for (Map<String, Object> row : found) {
				fill(row, route, params);
			}
			break;
		case "toggle":
			if (found.isEmpty()) {
				reply.put("rid", insert(rows, route, params, files).get("RID"));
			}
			rows.removeAll(found);
			break;
		case "delete":
			rows.removeAll(found);
			break;
		case "upload": {
			String stored = null;
			for (byte[] content : files.values()) {
				stored = store(content);
			}
			if (stored == null) {
				return fail(route, "没有文件");
			}
			reply.put("rid", stored);
			for (Map<String, Object> row : found) {
				row.put((String) route.get("column"), stored);
			}
			break;
		}
		case "login":
			if (found.isEmpty()) {
				return fail(route, "用户名或密码错误");
			}
			reply.put("rid", found.get(0).get("RID"));
			reply.put("map", found.get(0));
			reply.put("data", shape(route, found.get(0)).get("houses"));
			break;
		default:
			throw new IllegalStateException("unknown action " + action);
		}
		if (route.containsKey("then")) {
			for (Map<String, Object> then : (List<Map<String, Object>>) route.get("then")) {
				answer(then, params, files);
			}
		}
		return reply;
	}

	/**
	 * A new row: each uploaded file is stored and its column (the part name) holds the stored name; with "files"
	 * the stored names of all the parts go, comma-separated, in that one column instead.
	 */
	private Map<String, Object> insert(List<Map<String, Object>> rows, Map<String, Object> route, Map<String, String> params, Map<String, byte[]> files) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("RID", nextRid++);
		fill(row, route, params);
		String joined = (String) route.get("files");
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			String stored = store(file.getValue());
			Object old = joined == null ? null : row.get(joined);
			row.put(joined == null ? file.getKey().split("#")[0] : joined, old == null ? stored : old + "," + stored);
		}
		rows.add(row);
		return row;
	}

	/**
	 * The row as the reply carries it: with "columns" ({field: "=VALUE" a fixed value, "COLUMN" that column of the
	 * row, or "table:PARENT=CHILD" the number of related rows}) the reply's copy of the row gets those fields; with
	 * "children" ({field: "table:PARENT=CHILD"}) each field lists the rows of that table whose CHILD column equals
	 * the row's PARENT column, or ({field: "MEMBER"}) the list the row itself keeps under that member; with "wrap"
	 * the row itself goes under that name beside them.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> shape(Map<String, Object> route, Map<String, Object> row) {
		if (route.containsKey("columns")) {
			Map<String, Object> copy = new LinkedHashMap<>(row);
			for (Map.Entry<String, String> column : ((Map<String, String>) route.get("columns")).entrySet()) {
				String[] spec = column.getValue().split(":");
				copy.put(column.getKey(), spec[0].startsWith("=") ? spec[0].substring(1) : spec.length == 1 ? row.get(spec[0]) : related(spec, row).size());
			}
			row = copy;
		}
		if (!route.containsKey("children")) {
			return row;
		}
		Map<String, Object> shaped = new LinkedHashMap<>();
		if (route.containsKey("wrap")) {
			shaped.put((String) route.get("wrap"), row);
		} else {
			shaped.putAll(row);
		}
		for (Map.Entry<String, String> child : ((Map<String, String>) route.get("children")).entrySet()) {
			String[] spec = child.getValue().split(":");
			shaped.put(child.getKey(), spec.length > 1 ? related(spec, row) : row.getOrDefault(spec[0], new ArrayList<>()));
		}
		return shaped;
	}

	/** The rows of table spec[0] whose CHILD column equals the row's PARENT column (spec[1] is "PARENT=CHILD"). */
	private List<Map<String, Object>> related(String[] spec, Map<String, Object> row) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> candidate : table(spec[0])) {
			if (String.valueOf(candidate.get(column(spec[1]))).equals(String.valueOf(row.get(param(spec[1]))))) {
				list.add(candidate);
			}
		}
		return list;
	}

	private Map<String, Object> fail(Map<String, Object> route, String msg) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", "102");
		reply.put("msg", msg);
		return reply;
	}

	/**
	 * Rows that match each "where" entry: "PARAM" or "PARAM=COLUMN" for equal values, "PARAM~COLUMN" for a
	 * column that contains the value, "'VALUE'=COLUMN" for a fixed value; a parameter the request lacks, or that
	 * ends in "?" and comes empty, does not filter.
	 */
	private List<Map<String, Object>> select(List<Map<String, Object>> rows, Map<String, Object> route, Map<String, String> params) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			boolean match = true;
			for (String where : names(route, "where")) {
				boolean contains = where.contains("~");
				String spec = where.replace('~', '=');
				String name = param(spec);
				String value = name.startsWith("'") ? name.replace("'", "") : params.get(name.replace("?", ""));
				if (value == null || (name.endsWith("?") && value.isEmpty())) {
					continue;
				}
				String cell = String.valueOf(row.get(column(spec).replace("?", "")));
				if (contains ? !cell.contains(value) : !cell.equals(value)) {
					match = false;
				}
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * Copies the route's "fields" ("PARAM" or "PARAM=COLUMN") from the request, adds its "add" fields to
	 * their columns as numbers, then puts its fixed "set" values ("$now" is the time of the request,
	 * "$rid" the row's own RID), then its "copy" columns ({COLUMN: "table.SOURCE:KEY=PARAM"}: SOURCE of the
	 * row of that table whose KEY equals the request's PARAM, e.g. the name of the user who posts).
	 */
	@SuppressWarnings("unchecked")
	private void fill(Map<String, Object> row, Map<String, Object> route, Map<String, String> params) {
		if (element != null) {
			for (Map.Entry<String, Object> member : element.entrySet()) {
				if (member.getValue() instanceof Map || member.getValue() instanceof List) {
					row.put(member.getKey(), member.getValue());
				}
			}
		}
		for (String field : names(route, "fields")) {
			if (params.containsKey(param(field))) {
				row.put(column(field), params.get(param(field)));
			}
		}
		for (String field : names(route, "add")) {
			if (params.containsKey(param(field))) {
				Object old = row.get(column(field));
				row.put(column(field), (old == null ? 0 : Double.parseDouble(String.valueOf(old))) + Double.parseDouble(params.get(param(field))));
			}
		}
		if (route.containsKey("set")) {
			for (Map.Entry<String, Object> set : ((Map<String, Object>) route.get("set")).entrySet()) {
				row.put(set.getKey(), "$now".equals(set.getValue())
						? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())
						: "$rid".equals(set.getValue()) ? row.get("RID") : set.getValue());
			}
		}
		if (route.containsKey("copy")) {
			for (Map.Entry<String, String> copy : ((Map<String, String>) route.get("copy")).entrySet()) {
				String[] spec = copy.getValue().split("[.:]");
				for (Map<String, Object> source : table(spec[0])) {
					if (String.valueOf(source.get(param(spec[2]))).equals(params.get(column(spec[2])))) {
						row.put(copy.getKey(), source.get(spec[1]));
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(Map<String, Object> route, String key) {
		return route.containsKey(key) ? (List<String>) route.get(key) : new ArrayList<String>();
	}

	private static String param(String spec) {
		return spec.split("=")[0];
	}

	private static String column(String spec) {
		String[] parts = spec.split("=");
		return parts[parts.length - 1];
	}

	private String store(byte[] content) {
		String name = "upload" + (uploads.size() + 1) + ".jpg";
		uploads.put(name, content);
		return name;
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		byte[] content = uploads.get(name);
		File file = new File(images, name);
		if (content == null && file.isFile() && file.getParentFile().equals(images)) {
			content = Files.readAllBytes(file.toPath());
		}
		if (content == null) {
			send(exchange, 404, "");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parseQuery(String raw, Map<String, String> params) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				params.put(key, value);
			}
		}
	}

	/** Reads a form or multipart body into params (text parts) and files (file parts). */
	private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.length == 0 || type == null) {
			return;
		}
		if (!type.startsWith("multipart/")) {
			parseQuery(new String(body, StandardCharsets.UTF_8), params);
			return;
		}
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int start = at + boundary.length + 2;
			int next = indexOf(body, boundary, start);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null) {
				files.put(files.containsKey(name) ? name + "#" + files.size() : name, content); // repeated parts kept
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf(" " + key + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + key + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + key.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
