/*
 * Run on the UI thread by QqLoginListener; calls b on the activity's tencentApi with the activity,
 * the listener's scope and a new plain QqUiListener.
 */
package app.login;

final class QqRetryRunnable implements Runnable {
    final QqLoginListener listener;

    QqRetryRunnable(QqLoginListener i) {
        listener = i;
    }

    @Override
    public final void run() {
        listener.activity.tencentApi.b(listener.activity,
                listener.scope, new QqUiListener(listener.activity, (byte) 0));
    }

}
