/*
 * Listener for the QQ user-info request. On a JSON reply it calls postUiUpdate; when eventTrigger
 * is false it copies nickname and avatar URL into qqUserInfo and sends message 0 to
 * callbackHandler, and when it is true it only saves the first-login flag. The overloads taking
 * exceptions clear the activity's cancelled flag so login can be retried, and several of them also
 * call postUiUpdate.
 */
package app.login;

import com.tencent.open.c;
import com.tencent.tauth.b;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener implements b {
    final SplashActivity activity;
    String scope;
    private Boolean shouldRetry;
    private boolean eventTrigger;

    /**
     * The field initialisers are overwritten right away: scope is later passed to QqRetryRunnable,
     * and eventTrigger picks between the profile-copy path and the first-login path in the JSON
     * overload.
     */
    public QqLoginListener(SplashActivity splashActivity, String scopeval, boolean b) {
        activity = splashActivity;
        scope = "all";
        shouldRetry = false;
        eventTrigger = false;

        scope = scopeval;
        shouldRetry = false;
        eventTrigger = b;
    }

    @Override
    public final void a(final c error) {

    }

    @Override
    public final void a(final com.tencent.open.f e) {
        e.getMessage();
        activity.postUiUpdate();
        activity.cancelled = false;
    }

    @Override
    public final void a(final IOException e) {
        // The IOException, MalformedURLException and JSONException overloads only clear cancelled,
        // without calling postUiUpdate.
        activity.cancelled = false;
    }

    @Override
    public final void a(final Exception e) {
        e.getMessage();
        activity.postUiUpdate();
        activity.cancelled = false;
    }

    @Override
    public final void a(final MalformedURLException e) {
        activity.cancelled = false;
    }

    @Override
    public final void a(final SocketTimeoutException e) {
        e.getMessage();
        activity.postUiUpdate();
        activity.cancelled = false;
    }

    @Override
    public final void a(final ConnectTimeoutException e) {
        e.getMessage();
        activity.postUiUpdate();
        activity.cancelled = false;
    }

    @Override
    public final void a(final JSONException e) {
        activity.cancelled = false;
    }

    @Override
    public final void a(final JSONObject response) {
        response.toString();
        activity.postUiUpdate();
        if (!eventTrigger) {

            // qqUserInfo must already have at least three slots; a missing or unreadable field
            // leaves its slot unchanged, and message 0 is sent after both fields are tried.
            if (response.has("nickname")) {
                try {
                    activity.qqUserInfo[1] = response
                            .getString("nickname");
                } catch (final JSONException e) {

                }
            }
            if (response.has("figureurl_qq_2")) {
                try {
                    activity.qqUserInfo[2] = response
                            .getString("figureurl_qq_2");
                } catch (final JSONException e) {
                }
            }
            activity.callbackHandler.sendEmptyMessage(0);
        }
        if (false == eventTrigger) {
            try {
                // A retry happens only when "ret" is 100030 and shouldRetry is set, and it runs on
                // the UI thread through QqRetryRunnable; a reply without "ret" makes getInt throw,
                // which is caught and printed.
                if (response.getInt("ret") == 100030 && shouldRetry) {
                    final Runnable r = new QqRetryRunnable(this);
                    activity.runOnUiThread(r);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With eventTrigger set, the reply fields are not read; only the first-login flag is
            // saved.
            activity.saveFirstLoginFlag();
        }

    }
}
