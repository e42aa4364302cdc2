// Card reader terminals of the stand-in server (written for this project): each terminal id holds its
// PSAM id, owner account, the reader's envelope key, and its current terminal key (tck) and key
// version. Answers /manage/active (activation: the tck, and need_update while the app's key version
// is not the terminal's) and /manage/update_keys (a new tck and key version, sent to the reader in a
// digital envelope; layout as gardazo.voicemodem.ReaderSimulator opens it).
package server;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Terminals {
	public static final class Terminal {
		public final String tid;
		public final String psamId;
		public final StandInServer.Account owner;
		final byte[] masterKey;
		/** Hex of the 16 key bytes the reader holds once keyVersion has been injected; "0": none yet. */
		public String tck;
		public String keyVersion = "0";

		Terminal(String tid, String psamId, StandInServer.Account owner, byte[] masterKey) {
			this.tid = tid;
			this.psamId = psamId;
			this.owner = owner;
			this.masterKey = masterKey;
			tck = hex(random(16));
		}
	}

	private final Map<String, Terminal> terminals = new HashMap<String, Terminal>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private final StandInServer server;

	public Terminals(StandInServer server) {
		this.server = server;
		server.trade("/manage/active", (req, session) -> active(req));
		server.trade("/manage/update_keys", (req, session) -> updateKeys(req));
	}

	/**
	 * Registers a reader (ids as the app reads them: hex) to an account, which lists it in its
	 * terminalids; masterKey is the key the reader opens envelopes with.
	 */
	public synchronized Terminal add(StandInServer.Account owner, String tid, String psamId, byte[] masterKey) {
		Terminal t = new Terminal(tid.toUpperCase(), psamId.toUpperCase(), owner, masterKey);
		terminals.put(t.tid, t);
		String ids = owner.terminalIds.replace("[", "").replace("]", "");
		owner.terminalIds = "[" + (ids.equals("") ? "" : ids + ",") + "\"" + t.tid + "\"]";
		return t;
	}

	public synchronized Terminal get(String tid) {
		return terminals.get(tid.toUpperCase());
	}

	private Terminal find(JSONObject req, StandInServer.Account owner) {
		Terminal t = get(req.optString("terminalid"));
		return t != null && t.psamId.equalsIgnoreCase(req.optString("psamid")) && t.owner == owner ? t : null;
	}

	private JSONObject active(JSONObject req) throws Exception {
		if (!"170200".equals(req.optString("busicd")))
			return StandInServer.error(req.optString("busicd"), "1104");
		StandInServer.Account a = server.getAccount(req.optString("useraccount"));
		if (a == null || !a.password.equals(req.optString("password")))
			return StandInServer.error("170200", "1102");
		Terminal t = find(req, a);
		if (t == null)
			return StandInServer.error("170200", "1100");
		boolean current = !t.keyVersion.equals("0") && t.keyVersion.equals(req.optString("key_version"));
		return StandInServer.ok("170200").put("usercd", a.userCode).put("userid", a.userId).put("usertype", "1")
				.put("appid", req.optString("appid")).put("tck", t.tck).put("need_update", current ? "0" : "1");
	}

	private JSONObject updateKeys(JSONObject req) throws Exception {
		if (!"170800".equals(req.optString("busicd")))
			return StandInServer.error(req.optString("busicd"), "1104");
		Terminal t = get(req.optString("terminalid"));
		if (t == null || !t.owner.userId.equals(req.optString("userid")) || find(req, t.owner) == null)
			return StandInServer.error("170800", "1100");
		byte[] tck = random(16);
		byte[] key = fold(tck);
		byte[] plain = Arrays.copyOf(tck, 256);
		System.arraycopy(des(key, new byte[8]), 0, plain, 16, 8);
		t.tck = hex(tck);
		t.keyVersion = String.valueOf(Integer.parseInt(t.keyVersion) + 1);
		return StandInServer.ok("170800").put("digital_envelope", hex(des(t.masterKey, plain)))
				.put("tck", t.tck).put("key_version", t.keyVersion);
	}

	/** The reader's session key from the 16 tck bytes: the two halves XORed. */
	static byte[] fold(byte[] tck) {
		byte[] key = new byte[8];
		for (int i = 0; i < 8; i++)
			key[i] = (byte) (tck[i] ^ tck[i + 8]);
		return key;
	}

	private static byte[] des(byte[] key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
		return c.doFinal(data);
	}

	private static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x));
		return s.toString();
	}
}
