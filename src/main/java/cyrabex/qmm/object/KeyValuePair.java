/*
 * Serializable pair of two Strings with plain getters and setters; both start null and accept any
 * value, null included.
 */
package cyrabex.qmm.object;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {

	private String key;
	private String value;

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
