package cyrabex.qmm.model.share;

/**
 * A code, name and integer status; code and name stay null until set.
 */
public final class StatusRecord {
	private String code;
	private String name;
	/**
	 * Starts at -1, so a record whose status was never set can be told apart from one set to 0.
	 */
	private int status = -1;
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @param status the status to set
	 */
	public final void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the status
	 */
	public final int getStatus() {
		return status;
	}
	/**
	 * @param code the code to set
	 */
	public final void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the code
	 */
	public final String getCode() {
		return code;
	}
}
