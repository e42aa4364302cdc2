/*
 * Runnable that starts downloading the update apk to a fixed file name in the app's folder on
 * external storage, reporting through the shared session callback.
 */
package cyrabex.qmm.object;

import android.os.Environment;

import java.io.File;

final class ApkDownloadTask implements Runnable {
	
	private final String apkURI;
	
	ApkDownloadTask(String apkURI) {
		this.apkURI=apkURI;
	}
	
	@Override
	public final void run() {
		String parent=Environment.getExternalStorageDirectory().toString() + File.separator + BaseApplication.appDirName;
		// The full path is kept in a shared static field so that ApkUpdateListener can check and
		// install the same file when the download ends.
		BaseApplication.progressLabel = parent + File.separator + "payapp.apk";

		new DownloadTask(BaseApplication.sessionCallback, apkURI, parent, "payapp.apk").start();
	}

}
