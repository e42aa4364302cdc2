/*
 * Item with a label and separate selected and enabled flags; the label is fixed at construction,
 * and both flags start false.
 */
package cyrabex.qmm.object;

public final class ToggleItem {

	private boolean selected;
	private boolean enabled;
	private String label;
	
	public ToggleItem(String label) {
		this.label = label;
		selected = false;
	}
	
	public final void setSelected(boolean isSelected) {
		selected = isSelected;
	}
	public final boolean isSelected() {
		return selected;
	}
	public final String getLabel() {
		return label;
	}
	public final void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}
	public final boolean isEnabled() {
		return enabled;
	}
}
