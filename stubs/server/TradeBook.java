// The trade book part of the stand-in server, written for this project: lists a terminal's trades
// (/trade/tradelist, newest first, with today's count and sum), voids today's standing payments
// (/trade/cancel2, after checking the swiped card, PIN and MAC as for a payment), undoes voids
// (/trade/cancel_reversal), answers card balances (/trade/balance) from TradeDesk's cards, and serves
// each trade's signature image (https://img.merchant.example/sign/<yyyyMMdd>/<syssn>.jpg, by path).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeBook {
	private final StandInServer server;
	/** Voids made, each a trade record with busicd 201000 and the voided trade's syssn in origsyssn. */
	public final List<JSONObject> voids = new ArrayList<JSONObject>();
	/** Void reversals received, in order. */
	public final List<JSONObject> voidReversals = new ArrayList<JSONObject>();
	/** When set, the next void is made but its answer is lost. */
	public volatile boolean loseNextAnswer;
	private long nextSerial = 1;

	TradeBook(StandInServer server) {
		this.server = server;
		server.trade("/trade/tradelist", (req, session) -> tradeList(req, session));
		server.trade("/trade/cancel2", (req, session) -> cancel(req, session));
		server.trade("/trade/cancel_reversal", (req, session) -> cancelReversal(req, session));
		server.trade("/trade/balance", (req, session) -> balance(req, session));
		server.page("/sign/**", (exchange, query, body) -> signature(exchange, exchange.getRequestURI().getPath()));
	}

	/** Today's date where the server and its merchants are (the app's clock runs on Beijing time too). */
	static String today() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
		return day.format(new Date());
	}

	/** The card number as lists show it: first six and last four digits. */
	static String mask(String card) {
		return card.length() < 10 ? card : card.substring(0, 6) + "****" + card.substring(card.length() - 4);
	}

	/** The trade as the list shows it: a failed payment is cancel "1", the card number masked. */
	private static JSONObject listed(JSONObject t, StandInServer.Account a) throws Exception {
		JSONArray lnglat = t.optJSONArray("lnglat");
		return new JSONObject().put("busicd", t.optString("busicd", "000000"))
				.put("trackdata", mask(t.optString("cardcd"))).put("terminalid", t.optString("terminalid"))
				.put("mchntnm", a.merchantName).put("chnlusernm", a.merchantName).put("chnlsn", t.optString("chnlsn"))
				.put("chnltm", t.optString("chnltm", t.optString("txdtm"))).put("issuerbank", t.optString("issuerbank"))
				.put("cardexpire", t.optString("cardexpire")).put("clisn", t.optString("clisn"))
				.put("txdtm", t.optString("txdtm")).put("syssn", t.optString("syssn")).put("txamt", t.optString("txamt"))
				.put("txcurrcd", t.optString("txcurrcd", "156"))
				.put("lnglat", lnglat != null && lnglat.length() == 2 ? lnglat : new JSONArray().put("").put(""))
				.put("cancel", t.optString("respcd", "0000").equals("0000") ? t.optString("cancel", "0") : "1")
				.put("authid", t.optString("authid"));
	}

	private synchronized JSONObject tradeList(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null) {
			return StandInServer.error("180200", "1117");
		}
		String tid = req.optString("terminalid");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject t : session.trades) {
			if (t.optString("terminalid").equalsIgnoreCase(tid)) {
				all.add(t);
			}
		}
		for (JSONObject v : voids) {
			if (v.optString("userid").equals(session.userId) && v.optString("terminalid").equalsIgnoreCase(tid)) {
				all.add(v);
			}
		}
		all.sort((x, y) -> y.optString("txdtm").compareTo(x.optString("txdtm")));
		long count = 0, sum = 0;
		for (JSONObject t : all) {
			if (t.optString("txdtm").startsWith(today()) && t.optString("busicd", "000000").equals("000000")
					&& t.optString("respcd", "0000").equals("0000") && t.optString("cancel", "0").equals("0")) {
				count++;
				sum += Long.parseLong(t.optString("txamt", "0"));
			}
		}
		int start = Integer.parseInt(req.optString("qstart", "0")), len = Integer.parseInt(req.optString("qlen", "10"));
		JSONArray page = new JSONArray();
		for (int i = start; i < all.size() && i < start + len; i++) {
			page.put(listed(all.get(i), session));
		}
		return StandInServer.ok("180200").put("mchntnm", session.merchantName).put("userid", session.userId)
				.put("txcnt", String.valueOf(count)).put("txamtsum", String.valueOf(sum)).put("trades", page.toString());
	}

	/** The card number the request's track data holds, or the error code: terminal key, MAC (if macSource), card, PIN. */
	private String[] swipedCard(JSONObject req, StandInServer.Account session, String macSource) throws Exception {
		Terminals.Terminal t = server.terminals.get(req.optString("terminalid"));
		if (t == null || t.owner != session || t.keyVersion.equals("0")) {
			return new String[] { null, "1134" };
		}
		byte[] key = Terminals.fold(StandInServer.fromHex(t.tck));
		if (macSource != null && !TradeDesk.tradeMac(key, req.optString("txamt"), req.optString("clisn"), macSource)
				.equalsIgnoreCase(req.optString("mac"))) {
			return new String[] { null, "1134" };
		}
		String[] card = TradeDesk.track(key, req.optString("trackdata"));
		TradeDesk.Card c = server.tradeDesk.cards.get(card[0]);
		if (c == null) {
			return new String[] { null, "1125" };
		}
		return new String[] { card[0], c.pin.equals(TradeDesk.pin(key, req.optString("cardpin"), card[0])) ? null : "1055" };
	}

	private synchronized JSONObject cancel(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null || !session.userId.equals(req.optString("userid"))) {
			return StandInServer.error("201000", "1117");
		}
		JSONObject orig = null;
		for (JSONObject t : session.trades) {
			if (t.optString("syssn").equals(req.optString("syssn")) && t.optString("clisn").equals(req.optString("origclisn"))) {
				orig = t;
			}
		}
		if (orig == null) {
			return StandInServer.error("201000", "1136");
		}
		// only a standing payment of today can be voided, for its whole amount
		if (!orig.optString("respcd").equals("0000") || !orig.optString("cancel").equals("0")
				|| !orig.optString("txdtm").startsWith(today()) || !orig.optString("txamt").equals(req.optString("txamt"))) {
			return StandInServer.error("201000", "1123");
		}
		String source = req.optString("userid") + req.optString("psamid") + req.optString("udid") + req.optString("txamt")
				+ req.optString("txcurrcd") + req.optString("clisn") + req.optString("txdtm").replaceAll("[^0-9]", "");
		String[] card = swipedCard(req, session, source);
		if (card[1] == null && !card[0].equals(orig.optString("cardcd"))) {
			card[1] = "1125";
		}
		if (card[1] != null) {
			return StandInServer.error("201000", card[1]);
		}
		server.tradeDesk.cards.get(card[0]).balance += Long.parseLong(orig.optString("txamt"));
		orig.put("cancel", "2");
		JSONObject v = new JSONObject(orig.toString()).put("busicd", "201000").put("cancel", "0")
				.put("clisn", req.optString("clisn")).put("txdtm", req.optString("txdtm")).put("chnltm", req.optString("txdtm"))
				.put("syssn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("9%05d", nextSerial++))
				.put("origsyssn", orig.optString("syssn")).put("contact", req.optString("contact")).put("trackdata", mask(card[0]));
		voids.add(v);
		if (loseNextAnswer) {
			loseNextAnswer = false;
			throw new java.io.IOException("answer lost");
		}
		JSONObject answer = new JSONObject(v.toString()).put("usercd", session.userCode).put("respmsg", "");
		answer.remove("signature");
		return answer;
	}

	private synchronized JSONObject cancelReversal(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null) {
			return StandInServer.error("041000", "1117");
		}
		voidReversals.add(req);
		for (JSONObject v : new ArrayList<JSONObject>(voids)) {
			// a void the server never made needs nothing undone
			if (v.optString("userid").equals(session.userId) && v.optString("clisn").equals(req.optString("origclisn"))
					&& v.optString("txdtm").equals(req.optString("origdtm"))) {
				voids.remove(v);
				for (JSONObject t : session.trades) {
					if (t.optString("syssn").equals(v.optString("origsyssn")) && t.optString("cancel").equals("2")) {
						t.put("cancel", "0");
						server.tradeDesk.cards.get(t.optString("cardcd")).balance -= Long.parseLong(t.optString("txamt"));
					}
				}
			}
		}
		return StandInServer.ok("041000").put("origbusicd", req.optString("origbusicd")).put("clisn", req.optString("clisn"));
	}

	private synchronized JSONObject balance(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null) {
			return StandInServer.error("300000", "1117");
		}
		String[] card = swipedCard(req, session, null);
		if (card[1] != null) {
			return StandInServer.error("300000", card[1]);
		}
		return StandInServer.ok("300000").put("respmsg", "").put("trackdata", mask(card[0]))
				.put("txamt", String.valueOf(server.tradeDesk.cards.get(card[0]).balance));
	}

	/** The PNG signed for the trade at /sign/<yyyyMMdd>/<syssn>.jpg, or 404. */
	private void signature(com.sun.net.httpserver.HttpExchange exchange, String path) throws Exception {
		String[] parts = path.split("/");
		String sign = null;
		synchronized (server) {
			for (StandInServer.Account a : server.accounts()) {
				for (JSONObject t : a.trades) {
					if (parts.length == 4 && (parts[3]).equals(t.optString("syssn") + ".jpg")
							&& t.optString("txdtm").replace("-", "").startsWith(parts[2])) {
						sign = t.optString("signature");
					}
				}
			}
		}
		if (sign == null || sign.equals("")) {
			StandInServer.send(exchange, 404, "not found");
			return;
		}
		byte[] image = Base64.getDecoder().decode(sign);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, image.length);
		exchange.getResponseBody().write(image);
		exchange.close();
	}
}
