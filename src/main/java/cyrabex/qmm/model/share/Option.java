package cyrabex.qmm.model.share;

/**
 * Named option with an alias and a priority.
 */
public final class Option {
	private String name;
	private String alias;
	/**
	 * Starts at -1 until setPriority is called, marking the priority as unset.
	 */
	private int priority = -1;
	/**
	 * @return the priority
	 */
	public final int getPriority() {
		return priority;
	}
	/**
	 * @param priority the priority to set
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * @param name the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @param alias the alias to set
	 */
	public final void setAlias(String alias) {
		this.alias = alias;
	}
	/**
	 * @return the alias
	 */
	public final String getAlias() {
		return alias;
	}
}
