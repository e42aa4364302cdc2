// The card trade part of the stand-in server, written for this project: takes card payments
// (/trade/payment2) after checking the reader's MAC against the terminal's key and the card's PIN and
// balance, answers trade queries (/trade/tradeinfo), reverses trades (/trade/reversal) and stores SMS
// receipts (/trade/receipt), all from the trades and cards it holds.
package server;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeDesk {
	/** A bank card the server can charge: its PIN, its balance in cents and its type (cardtp: "01" debit, "02" credit). */
	public static final class Card {
		public final String pin;
		public long balance;
		public final String type;

		Card(String pin, long balance, String type) {
			this.pin = pin;
			this.balance = balance;
			this.type = type;
		}
	}

	/** Fault of the link for the next payment: LOSE_REQUEST before it is recorded, LOSE_ANSWER after. */
	public static final int LOSE_REQUEST = 1, LOSE_ANSWER = 2;
	public volatile int loseNext;

	private final StandInServer server;
	/** The cards it can charge, by card number. */
	public final Map<String, Card> cards = new HashMap<String, Card>();
	/** Reversal requests received, in order. */
	public final List<JSONObject> reversals = new ArrayList<JSONObject>();
	/** SMS receipts sent: syssn, contact and busicd of each. */
	public final List<JSONObject> receipts = new ArrayList<JSONObject>();
	private long nextSerial = 1;

	TradeDesk(StandInServer server) {
		this.server = server;
		server.trade("/trade/payment2", (req, session) -> payment(req, session));
		server.trade("/trade/tradeinfo", (req, session) -> tradeInfo(req, session));
		server.trade("/trade/reversal", (req, session) -> reversal(req, session));
		server.page("/v2/trade/receipt", (exchange, query, body) -> StandInServer.send(exchange, 200,
				receipt(StandInServer.parseForm(new String(body, "UTF-8"))).toString()));
	}

	public synchronized Card addCard(String cardNo, String pin, long balance, String type) {
		Card card = new Card(pin, balance, type);
		cards.put(cardNo, card);
		return card;
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/** The account's trade of this terminal with this client serial and time, or null. */
	private static JSONObject find(StandInServer.Account session, String terminalId, String clisn, String txdtm) {
		for (JSONObject t : session.trades) {
			if (t.optString("terminalid").equals(terminalId) && t.optString("clisn").equals(clisn)
					&& t.optString("txdtm").equals(txdtm)) {
				return t;
			}
		}
		return null;
	}

	private static byte[] des(int mode, String cipher, byte[] key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance(cipher);
		if (cipher.contains("CBC")) {
			c.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
		} else {
			c.init(mode, new SecretKeySpec(key, "DES"));
		}
		return c.doFinal(Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8)));
	}

	/**
	 * The reader's trade MAC: DES-CBC (zero IV, zero padding), last block, over the swipe request it
	 * got: mode 1, then amount, hex of the client serial and the MAC source, each after a length byte.
	 */
	static String tradeMac(byte[] key, String amount, String clisn, String source) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(1);
		for (String part : new String[] { amount, toHex(clisn.getBytes("UTF-8")), source }) {
			body.write(part.length());
			body.write(part.getBytes("UTF-8"));
		}
		byte[] out = des(Cipher.ENCRYPT_MODE, "DES/CBC/NoPadding", key, body.toByteArray());
		return toHex(Arrays.copyOfRange(out, out.length - 8, out.length));
	}

	/** Card number and expiry from the reader's track data: a length byte, then "number=YYMM" enciphered. */
	static String[] track(byte[] key, String trackdata) throws Exception {
		byte[] data = StandInServer.fromHex(trackdata);
		String text = new String(des(Cipher.DECRYPT_MODE, "DES/ECB/NoPadding", key,
				Arrays.copyOfRange(data, 1, Math.min(data.length, 1 + (data[0] & 0xff)))), "US-ASCII").trim();
		text = text.replace("\0", "");
		int eq = text.indexOf('=');
		return eq < 0 ? new String[] { text, "" } : new String[] { text.substring(0, eq), text.substring(eq + 1) };
	}

	/** The PIN in an ISO 9564 format 0 block enciphered under the key (first 8 bytes of cardpin). */
	static String pin(byte[] key, String cardpin, String pan) throws Exception {
		byte[] p = des(Cipher.DECRYPT_MODE, "DES/ECB/NoPadding", key, Arrays.copyOf(StandInServer.fromHex(cardpin), 8));
		String digits = pan.substring(0, Math.max(0, pan.length() - 1));
		digits = "000000000000" + digits.substring(Math.max(0, digits.length() - 12));
		byte[] a = StandInServer.fromHex("0000" + digits.substring(digits.length() - 12));
		for (int i = 0; i < 8; i++) {
			p[i] ^= a[i];
		}
		String block = toHex(p);
		int n = Integer.parseInt(block.substring(1, 2), 16);
		return block.substring(2, Math.min(16, 2 + n));
	}

	/** The session key of the account's terminal once keys were injected (the tck's halves XORed), else null. */
	private byte[] terminalKey(String tid, StandInServer.Account session) {
		Terminals.Terminal t = server.terminals.get(tid);
		if (t == null || t.owner != session || t.keyVersion.equals("0")) {
			return null;
		}
		byte[] tck = StandInServer.fromHex(t.tck);
		byte[] key = new byte[8];
		for (int i = 0; i < 8; i++) {
			key[i] = (byte) (tck[i] ^ tck[i + 8]);
		}
		return key;
	}

	private synchronized JSONObject payment(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null || !session.userId.equals(req.optString("userid"))) {
			return StandInServer.error("000000", "1117");
		}
		if (loseNext == LOSE_REQUEST) {
			loseNext = 0;
			throw new java.io.IOException("request lost");
		}
		String tid = req.optString("terminalid");
		byte[] key = terminalKey(tid, session);
		// the MAC source ReaderActivity gives the reader
		String source = req.optString("userid") + req.optString("psamid") + req.optString("udid") + req.optString("txamt")
				+ req.optString("txcurrcd") + req.optString("clisn") + req.optString("txdtm").replaceAll("[^0-9]", "");
		long amount = Long.parseLong(req.optString("txamt", "0"));
		String[] card = { "", "" };
		String respcd;
		if (key == null || !tradeMac(key, req.optString("txamt"), req.optString("clisn"), source).equalsIgnoreCase(req.optString("mac"))) {
			respcd = "1134";
		} else if (!cards.containsKey((card = track(key, req.optString("trackdata")))[0])) {
			respcd = "1125";
		} else if (!cards.get(card[0]).pin.equals(pin(key, req.optString("cardpin"), card[0]))) {
			respcd = "1055";
		} else if (cards.get(card[0]).balance < amount) {
			respcd = "1124";
		} else {
			cards.get(card[0]).balance -= amount;
			respcd = "0000";
		}
		String serial = String.format("%06d", nextSerial++);
		String[] lnglat = (req.optString("lnglat") + ",").split(",", -1);
		JSONObject t = StandInServer.ok("000000").put("respcd", respcd).put("respmsg", "")
				.put("txamt", req.optString("txamt")).put("txcurrcd", req.optString("txcurrcd"))
				.put("cardtp", cards.containsKey(card[0]) ? cards.get(card[0]).type : "")
				.put("cardcd", card[0]).put("cardexpire", card[1]).put("issuerbank", "")
				.put("trackdata", req.optString("trackdata")).put("mchntnm", session.merchantName)
				.put("chnlusernm", session.merchantName).put("userid", session.userId).put("terminalid", tid)
				.put("clisn", req.optString("clisn")).put("txdtm", req.optString("txdtm"))
				.put("syssn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + serial)
				.put("chnlsn", "8" + String.format("%011d", nextSerial)).put("chnltm", req.optString("txdtm"))
				.put("authid", respcd.equals("0000") ? serial : "").put("cancel", "0")
				.put("contact", req.optString("contact")).put("signature", req.optString("signature"))
				.put("lnglat", new JSONArray().put(lnglat[0]).put(lnglat[1]));
		session.trades.add(t);
		if (loseNext == LOSE_ANSWER) {
			loseNext = 0;
			throw new java.io.IOException("answer lost");
		}
		return new JSONObject(t.toString());
	}

	private JSONObject tradeInfo(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null) {
			return StandInServer.error("180300", "1117");
		}
		JSONObject t = find(session, req.optString("terminalid"), req.optString("clisn"), req.optString("txdtm"));
		// the app's query (TradeQueryTask) sends the pending trade's amount under "syssn"
		if (t == null || (req.has("syssn") && !req.optString("syssn").equals(t.optString("txamt")))) {
			return StandInServer.error("180300", "1136");
		}
		JSONObject trade = new JSONObject(t.toString());
		trade.remove("signature");
		return StandInServer.ok("180300").put("trade", trade.toString());
	}

	private synchronized JSONObject reversal(JSONObject req, StandInServer.Account session) throws Exception {
		if (session == null) {
			return StandInServer.error("040000", "1117");
		}
		reversals.add(req);
		JSONObject t = find(session, req.optString("terminalid"), req.optString("origclisn"), req.optString("origdtm"));
		// a trade the server never got needs nothing undone
		if (t != null && t.optString("respcd").equals("0000") && t.optString("cancel").equals("0")) {
			cards.get(t.optString("cardcd")).balance += Long.parseLong(t.optString("txamt"));
			t.put("cancel", "2");
		}
		return StandInServer.ok("040000").put("origbusicd", req.optString("origbusicd"))
				.put("clisn", req.optString("clisn"));
	}

	private JSONObject receipt(Map<String, String> form) throws Exception {
		synchronized (server) {
			for (StandInServer.Account a : server.accounts()) {
				for (JSONObject t : a.trades) {
					if (a.userId.equals(form.get("userid")) && t.optString("syssn").equals(form.get("syssn"))) {
						receipts.add(new JSONObject().put("syssn", form.get("syssn")).put("contact", form.get("contact"))
								.put("busicd", form.get("busicd")));
						return new JSONObject().put("respcd", "0000").put("resperr", "");
					}
				}
			}
		}
		return new JSONObject().put("respcd", "1136").put("resperr", "");
	}
}
