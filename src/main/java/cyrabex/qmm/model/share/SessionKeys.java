package cyrabex.qmm.model.share;

/**
 * Holds a token and key pair; neither is checked or copied when set.
 */
public final class SessionKeys {
	private String token;
	private byte[] key;
	/**
	 * @param token the token to set
	 */
	public final void setToken(String token) {
		this.token = token;
	}
	/**
	 * @param key the key to set
	 */
	public final void setKey(byte[] key) {
		this.key = key;
	}
	/**
	 * @return the token
	 */
	public final String getToken() {
		return token;
	}
	/**
	 * @return the key
	 */
	public final byte[] getKey() {
		return key;
	}
	
}
