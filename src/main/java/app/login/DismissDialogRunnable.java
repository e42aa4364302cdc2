/*
 * Dismisses the activity's progress dialog only when it is showing, so posting this after the
 * dialog is gone does nothing.
 */
package app.login;

final class DismissDialogRunnable implements Runnable {
    final SplashActivity activity;

    DismissDialogRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
