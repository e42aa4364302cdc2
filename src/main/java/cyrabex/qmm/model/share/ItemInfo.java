package cyrabex.qmm.model.share;

/**
 * Display item holder; all text fields start null.
 */
public final class ItemInfo {
	private String tag;
	private String code;
	private String title;
	private String description;
	private String note;
	private String label;
	/**
	 * Starts at -1, so an item whose sequence was never set can be told apart from one set to 0 or
	 * higher.
	 */
	private int sequence = -1;
	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}
	/**
	 * @param sequence the sequence to set
	 */
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the note
	 */
	public final String getNote() {
		return note;
	}
	/**
	 * @param note the note to set
	 */
	public final void setNote(String note) {
		this.note = note;
	}
	/**
	 * @return the sequence
	 */
	public final int getSequence() {
		return sequence;
	}
	/**
	 * @param tag the tag to set
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * @return the tag
	 */
	public final String getTag() {
		return tag;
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
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}
}
