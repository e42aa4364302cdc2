// Part of the stand-in server (written for this project): the merchant's settlements, derived from the
// trades each terminal holds (one settlement per trade day, paid out the next day to the bank account
// MainScreen holds for the merchant), and the store of trade
// certificates (the JPEG files of https://upload.../1/files/<name> and the share records of
// https://fx.../1/classes/Certificate), reached through the JVM's proxy settings.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settlements {
	static final int PAGE_SIZE = 20;

	/** Uploaded certificate files by name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Share records of the certificates, in order, each with its objectId. */
	public final List<JSONObject> certificates = new ArrayList<JSONObject>();

	Settlements(StandInServer server) {
		server.page("/qmm/settle/info", (exchange, query, body) -> {
			synchronized (server) {
				StandInServer.send(exchange, 200, list(server, query).toString());
			}
		});
		server.page("/1/files/*", (exchange, query, body) -> {
			String path = exchange.getRequestURI().getPath();
			if (refused(exchange)) {
				return;
			}
			if (body.length < 3 || (body[0] & 0xff) != 0xff || (body[1] & 0xff) != 0xd8) {
				StandInServer.send(exchange, 415, new JSONObject().put("error", "not a JPEG image").toString());
				return;
			}
			synchronized (files) {
				files.put(path.substring("/1/files/".length()), body);
			}
			String url = (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + path;
			StandInServer.send(exchange, 200, "\"" + url + "\"");
		});
		server.page("/1/classes/Certificate", (exchange, query, body) -> {
			if (refused(exchange)) {
				return;
			}
			JSONObject record = new JSONObject(new String(body, "UTF-8"));
			String pic = record.optString("certificatePic");
			synchronized (files) {
				if (!pic.contains("/1/files/") || !files.containsKey(pic.substring(pic.indexOf("/1/files/") + 9))) {
					StandInServer.send(exchange, 404, new JSONObject().put("error", "no such file").toString());
					return;
				}
				record.put("objectId", UUID.randomUUID().toString()).put("createdAt", java.time.Instant.now().toString());
				certificates.add(record);
			}
			StandInServer.send(exchange, 200, new JSONObject().put("objectId", record.get("objectId"))
					.put("createdAt", record.get("createdAt")).toString());
		});
	}

	/** The file store takes calls of the app's keys only. */
	private static boolean refused(HttpExchange exchange) throws Exception {
		String id = exchange.getRequestHeaders().getFirst("X-Feng-Xiang-Application-Id");
		String key = exchange.getRequestHeaders().getFirst("X-Feng-Xiang-REST-API-Key");
		if (id == null || id.equals("") || key == null || key.equals("")) {
			StandInServer.send(exchange, 401, new JSONObject().put("error", "unauthorized").toString());
			return true;
		}
		return false;
	}

	/** Page of the userid's settlements, newest first: each trade day's total, paid the next day. */
	private static JSONObject list(StandInServer server, Map<String, String> query) throws Exception {
		StandInServer.Account account = null;
		for (StandInServer.Account a : server.accounts()) {
			if (a.userId.equals(query.get("userid"))) {
				account = a;
			}
		}
		if (account == null) {
			return StandInServer.error("", "1117");
		}
		TreeMap<String, Long> days = new TreeMap<String, Long>();
		for (JSONObject trade : account.trades) {
			// only trades that went through and were not cancelled or reversed are paid out
			if (!trade.optString("respcd", "0000").equals("0000") || !trade.optString("cancel", "0").equals("0")) {
				continue;
			}
			String day = trade.getString("txdtm").substring(0, 10);
			days.put(day, days.getOrDefault(day, 0L) + trade.getLong("txamt"));
		}
		int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
		List<String> order = new ArrayList<String>(days.descendingKeySet());
		JSONArray records = new JSONArray();
		LocalDate today = LocalDate.now();
		MainScreen.Settlement to;
		synchronized (server.mainScreen) {
			to = server.mainScreen.settlements.get(account.userId);
		}
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < order.size() && i < page * PAGE_SIZE; i++) {
			String day = order.get(i);
			LocalDate expect = LocalDate.parse(day).plusDays(1);
			boolean paid = !expect.isAfter(today);
			records.put(new JSONObject().put("bankaccount", to == null ? "" : to.bankAccount)
					.put("bankname", to == null ? "" : to.bankName).put("name", to == null ? account.merchantName : to.name)
					.put("status", paid ? "已划款" : "未划款").put("payamt", String.valueOf(days.get(day)))
					.put("paydate", paid ? expect.toString() : "").put("expectdate", expect.toString())
					.put("period", new JSONObject().put("id", day.replace("-", "")).put("start", day).put("end", day)));
		}
		return StandInServer.ok("").put("data", new JSONObject().put("records", records).put("page", page));
	}
}
