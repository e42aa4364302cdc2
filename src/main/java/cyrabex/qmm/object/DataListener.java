/*
 * Callback for add, update and remove events, each carrying an untyped HashMap.
 */
package cyrabex.qmm.object;

import java.util.HashMap;

public interface DataListener {

	public void onAdd(HashMap result);
	public void onUpdate(HashMap result);
	public void onRemove(HashMap result);

}
