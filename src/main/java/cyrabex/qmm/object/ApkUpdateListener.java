/*
 * Turns the update download's status and progress into messages for the shared progress handler,
 * which DownloadHandler handles. Message 3 carries progress counts, message 1 reports a failure
 * and message 2 a timeout. When the download finishes, the archive's signing certificates must
 * match the installed app's. Only then does it open the system package installer on the path
 * stored in BaseApplication.progressLabel.
 */
package cyrabex.qmm.object;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class ApkUpdateListener implements DownloadListener{

	@Override
	public final void onStatus(int what) {
		switch (what) {
		case 0:
			// download finished: install the apk
			if (BaseApplication.progressDialog != null) BaseApplication.progressDialog.cancel();
	        
			if (!hasAppSignature(BaseApplication.currentActivity, BaseApplication.progressLabel)) {
				// the archive is not signed like this app: report it as a failed download
				BaseApplication.progressHandler.sendEmptyMessageDelayed(1, 500);
				break;
			}
	        
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(Uri.fromFile(new File(BaseApplication.progressLabel)), "application/vnd.android.package-archive");
	        BaseApplication.currentActivity.startActivity(intent);
		
		break;
		case 1:	
			// download failed
			BaseApplication.progressHandler.sendEmptyMessageDelayed(1, 500);		
			break;
		case 3:
			// download timed out
			BaseApplication.progressHandler.sendEmptyMessageDelayed(2, 500);
			break;
	    }	
		// Runs after every status, including codes the switch ignores; with dialog type 2 it calls
		// the application's finishAllActivities.
		if(BaseApplication.dialogType == 2) {
			BaseApplication.instance.finishAllActivities();
		}	
	}

	/**
	 * True only when the archive and the installed package both report at least one signature and
	 * the two sets are equal in any order; an unreadable archive, missing signatures or any
	 * exception gives false.
	 */
	private static boolean hasAppSignature(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public final void onProgress(int sum, int progress) {
	    // Takes a message from the handler's pool with the total in arg1 and the progress in arg2;
	    // DownloadHandler case 3 turns them into a percentage.
	    Message localMessage = BaseApplication.progressHandler.obtainMessage();
	    localMessage.what = 3;
	    localMessage.arg1 = sum;
	    localMessage.arg2 = progress;
	    BaseApplication.progressHandler.sendMessage(localMessage);
	}

}
