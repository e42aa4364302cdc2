/*
 * Callback that DownloadTask drives with its single final status and running byte counts.
 */
package cyrabex.qmm.object;

public interface DownloadListener {

	public void onStatus(int status);
	public void onProgress(int total, int recv);

}
