// The bookkeeping part of the stand-in server, written for this project: creates, edits, deletes and
// cancels each social openid's records (kept in StandInServer.records) and answers a record's detail
// (for a card trade, from the trade of its syssn held in the accounts' trades) and the business report
// page, all from what it holds and what is sent.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Bookkeeping {
	/** The detail fields of a card trade, each with the key of the trade it is read from. */
	static final String[][] EXTRA_KEYS = { { "busicd", "busicd" }, { "mchntnm", "mchntnm" }, { "chnluserid", "chnlusernm" },
			{ "clisn", "clisn" }, { "syssn", "syssn" }, { "cardcd", "cardcd" }, { "issuerbank", "issuerbank" },
			{ "termid", "terminalid" }, { "cardexpire", "cardexpire" }, { "chnlsn", "chnlsn" }, { "chnltm", "chnltm" },
			{ "txdtm", "txdtm" }, { "cancel", "cancel" } };

	private final StandInServer server;
	private int nextId = 1;

	public Bookkeeping(StandInServer server) {
		this.server = server;
		server.page("/qmm/trade/create", (exchange, query, body) -> StandInServer.send(exchange, 200,
				create(StandInServer.parseForm(new String(body, "UTF-8"))).toString()));
		server.page("/qmm/trade/record", (exchange, query, body) -> StandInServer.send(exchange, 200,
				record(StandInServer.parseForm(new String(body, "UTF-8"))).toString()));
		server.page("/qmm/timeline/detail", (exchange, query, body) -> StandInServer.send(exchange, 200,
				detail(query).toString()));
		server.page("/qmm/business/record", (exchange, query, body) -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			byte[] page = report(query).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
	}

	static JSONObject answer(String respcd) throws Exception {
		return new JSONObject().put("respcd", respcd).put("resperr", "");
	}

	/** The record of id tlid held for openid, or null. */
	JSONObject find(String openid, String tlid) {
		for (JSONObject r : server.records(openid)) {
			if (String.valueOf(r.optInt("id")).equals(tlid)) {
				return r;
			}
		}
		return null;
	}

	/** Copies the sent fields (form names of the create and record calls) onto a record. */
	static void fill(JSONObject r, Map<String, String> form) throws Exception {
		String[][] names = { { "type", "record_type" }, { "amount", "amount" }, { "title", "title" },
				{ "profit", "profit" }, { "mark", "mark_pin" }, { "tags", "tags" }, { "syssn", "syssn" },
				{ "create_time", "create_time" } };
		for (String[] n : names) {
			if (form.containsKey(n[0])) {
				r.put(n[1], form.get(n[0]));
			}
		}
		String[] lnglat = form.containsKey("lnglat") ? form.get("lnglat").split(",") : new String[0];
		r.put("lng", lnglat.length == 2 ? lnglat[0] : r.optString("lng"));
		r.put("lat", lnglat.length == 2 ? lnglat[1] : r.optString("lat"));
		r.put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/** A new record; the same record sent again (a retried upload) answers 2301 with the id it has. */
	synchronized JSONObject create(Map<String, String> form) throws Exception {
		String openid = form.get("openid");
		if (openid == null || openid.equals("") || !form.containsKey("amount") || !form.containsKey("create_time")) {
			return answer("1100");
		}
		List<JSONObject> records = server.records(openid);
		for (JSONObject r : records) {
			if (r.optString("create_time").equals(form.get("create_time")) && r.optString("amount").equals(form.get("amount"))
					&& r.optString("record_type").equals(form.get("type")) && r.optString("del_tag").equals("0")) {
				return answer("2301").put("data", new JSONObject().put("tl", new JSONObject().put("id", r.getInt("id"))));
			}
		}
		JSONObject r = new JSONObject().put("id", nextId++).put("uniq_id", openid).put("qf_uid", form.containsKey("userid") ? form.get("userid") : "")
				.put("category", "").put("picture", "").put("profit", "").put("mark_pin", "").put("tags", "").put("syssn", "")
				.put("title", "").put("cancel", "0").put("del_tag", "0");
		fill(r, form);
		records.add(r);
		return answer("0000").put("data", new JSONObject().put("tl", new JSONObject().put("id", r.getInt("id"))));
	}

	/**
	 * Edits (no flag), deletes (delete=1) or cancels (cancel=1) the record tlid of openid. An unknown
	 * record answers 2300; a card trade (type "0") can't be deleted, only cancelled: 2302.
	 */
	synchronized JSONObject record(Map<String, String> form) throws Exception {
		JSONObject r = find(form.get("openid"), form.get("tlid"));
		if (r == null || r.optString("del_tag").equals("1")) {
			return answer("2300");
		}
		if ("1".equals(form.get("delete"))) {
			if (r.optString("record_type").equals("0")) {
				return answer("2302");
			}
			r.put("del_tag", "1");
		} else if ("1".equals(form.get("cancel"))) {
			r.put("cancel", "1");
		} else {
			fill(r, form);
		}
		return answer("0000");
	}

	/** The trade of this syssn in the accounts' trades, or null. */
	JSONObject trade(String syssn) {
		synchronized (server) {
			for (StandInServer.Account a : server.accounts()) {
				for (JSONObject t : a.trades) {
					if (t.optString("syssn").equals(syssn)) {
						return t;
					}
				}
			}
		}
		return null;
	}

	/** One record and, for a card trade, its bank fields as "extra": those of its trade, else the record's own. */
	synchronized JSONObject detail(Map<String, String> query) throws Exception {
		JSONObject r = find(query.get("openid"), query.get("tlid"));
		if (r == null || r.optString("del_tag").equals("1")) {
			return answer("2300");
		}
		JSONObject trade = r.optString("record_type").equals("0") ? trade(r.optString("syssn")) : null;
		JSONObject extra = new JSONObject();
		for (String[] key : EXTRA_KEYS) {
			if (trade != null && trade.has(key[1])) {
				extra.put(key[0], trade.get(key[1]));
			} else if (r.has(key[0])) {
				extra.put(key[0], r.get(key[0]));
			}
		}
		if (r.optString("record_type").equals("0")) {
			extra.put("txamt", r.optString("amount"));
		}
		return answer("0000").put("data", new JSONObject().put("tl", r).put("extra", extra));
	}

	/**
	 * The business report of openid for a period: "month" (default, the current month), "day"
	 * (today) or "year", given by the records' create_time: income, expense, gross profit, counts.
	 */
	synchronized String report(Map<String, String> query) throws Exception {
		String period = query.containsKey("period") ? query.get("period") : "month";
		String pattern = period.equals("day") ? "yyyy-MM-dd" : period.equals("year") ? "yyyy" : "yyyy-MM";
		String prefix = new SimpleDateFormat(pattern).format(new Date());
		long income = 0, expense = 0, profit = 0;
		int count = 0;
		for (JSONObject r : server.records(query.containsKey("openid") ? query.get("openid") : "")) {
			if (!r.optString("create_time").startsWith(prefix) || r.optString("del_tag").equals("1")
					|| r.optString("cancel").equals("1")) {
				continue;
			}
			long amount = Long.parseLong(r.optString("amount", "0"));
			count++;
			if (r.optString("record_type").equals("9")) {
				expense += amount;
			} else {
				income += amount;
				profit += r.optString("profit").equals("") ? 0 : Math.round(Double.parseDouble(r.optString("profit")) * 100);
			}
		}
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + prefix + "</h3>"
				+ "<p id=\"income\">" + yuan(income) + "</p><p id=\"expense\">" + yuan(expense) + "</p>"
				+ "<p id=\"profit\">" + yuan(profit) + "</p><p id=\"count\">" + count + "</p></body></html>";
	}

	static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}
}
