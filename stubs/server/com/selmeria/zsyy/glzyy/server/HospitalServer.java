// Stands in for the hospital server behind Config.url: HTTP on 127.0.0.1, POST body = request JSON,
// dispatch on "operType", reply = the response class's JSON; also serves the picture files of Config.down_path.
//
// State: `data`, the JsonObject read from hospital-data.json (its "_about" key describes every list); area
// classes read and change it through list(key), find(key, field, value) and the Gson helpers. Strings like
// "@d+3" or "@d-2 09:00:00" in the file become today's date moved by that many days (yyyy-MM-dd ...).
// `log`: "op NNN" for every request, plus what ops record (click texts, SMS texts, feedback).
//
// Op codes the stand-in defines itself (owner file):
//   500 latest app version (HomeOps)      501 feedback (HomeOps)
//   502 doctor slots, next 7 days (OrderOps)   503 the user's order list (OrderOps)
//   504 areas (GuideOps)                  505 hospitals of an area (GuideOps)
//   506 dean mailbox letter list (MailOps)
//   507 check reports (RecordOps)         508 lab reports (RecordOps)
package com.selmeria.zsyy.glzyy.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.*;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class HospitalServer {
	public interface Handler {
		Object handle(String body, HospitalServer s) throws Exception;
	}

	// Dates go out as the app's plain Gson writes them and come in as that, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
	public static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> {
		for (DateFormat f : new DateFormat[] { new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd"),
				DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US) })
			try {
				return f.parse(j.getAsString());
			} catch (ParseException e) {
			}
		throw new JsonParseException(j.getAsString());
	}).create();
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	public JsonObject data;
	private final Map<String, Handler> ops = new HashMap<String, Handler>();
	private final HttpServer http;
	private int ids = 1000;

	HospitalServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HomeOps.register(this);
		UserOps.register(this);
		ContactOps.register(this);
		DeptOps.register(this);
		OrderOps.register(this);
		GuideOps.register(this);
		MailOps.register(this);
		RecordOps.register(this);
		http.createContext("/zsyy", this::serve);
		http.createContext("/files/", this::file);
		http.start();
	}

	public static HospitalServer start(int port) {
		try {
			return new HospitalServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println(s.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/zsyy";
	}

	public String filesUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
	}

	/** Serves an area's own page beside the ops (the billing stand-in's); returns its address. */
	public String page(String path, HttpHandler h) {
		http.createContext(path, h);
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	public void op(String code, Handler h) {
		ops.put(code, h);
	}

	public void log(String s) {
		log.add(s);
	}

	/** Reloads the data file and empties the log. */
	public synchronized void reset() {
		String text;
		try (InputStream in = HospitalServer.class.getResourceAsStream("/hospital-data.json")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Matcher m = Pattern.compile("\"@d([+-]\\d+)").matcher(text);
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		while (m.find()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
			m.appendReplacement(sb, "\"" + f.format(c.getTime()));
		}
		m.appendTail(sb);
		data = JsonParser.parseString(sb.toString()).getAsJsonObject();
		log.clear();
	}

	public JsonArray list(String key) {
		return data.getAsJsonArray(key);
	}

	/** The first object of list key whose field equals value, or null. */
	public JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key)) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
		}
		return null;
	}

	public synchronized String newId() {
		return String.valueOf(++ids);
	}

	public static <T> T as(JsonElement e, Class<T> c) {
		return gson.fromJson(e, c);
	}

	public static JsonObject tree(Object o) {
		return gson.toJsonTree(o).getAsJsonObject();
	}

	/** A refusal: errMsgNo 1 with the message. */
	public static JsonObject err(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errMsgNo", 1);
		o.addProperty("errMsg", msg);
		return o;
	}

	private void serve(HttpExchange x) throws IOException {
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Object res;
		int status = 200;
		synchronized (this) {
			try {
				JsonElement op = JsonParser.parseString(body).getAsJsonObject().get("operType");
				String code = op == null || op.isJsonNull() ? "" : op.getAsString();
				log("op " + code);
				Handler h = ops.get(code);
				res = h == null ? err("未知操作") : h.handle(body, this);
			} catch (Exception e) {
				e.printStackTrace();
				res = err(String.valueOf(e));
				status = 500;
			}
		}
		send(x, status, "application/json;charset=UTF-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
	}

	// Any name: a small solid picture, its colour taken from the name (other files get a few bytes).
	private void file(HttpExchange x) throws IOException {
		String name = x.getRequestURI().getPath().substring("/files/".length());
		byte[] b;
		if (name.matches("(?i).*\\.(png|jpg|jpeg|gif)")) {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(name.hashCode() | 0x404040).getRGB();
			for (int i = 0; i < 64; i++) for (int j = 0; j < 48; j++) img.setRGB(i, j, rgb);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			b = o.toByteArray();
		} else b = ("stand-in file " + name).getBytes(StandardCharsets.UTF_8);
		send(x, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", b);
	}

	private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}
}
