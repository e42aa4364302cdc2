/*
 * Started on a new thread after Weibo authorization; builds an API client from the activity's
 * sinaAuth and requests friendship data for the user whose id is openId, handing the reply to
 * WeiboFollowCallback.
 */
package app.login;

import cyrabex.qmm.sina_weibo.WeiboApiClient;
import cyrabex.qmm.util.Logger;

final class FollowCheckRunnable implements Runnable {
    final WeiboAuthListener authListener;

    FollowCheckRunnable(WeiboAuthListener wa) {
        authListener = wa;
    }

    @Override
    public final void run() {

        Logger.debug("1000000000");
        final WeiboApiClient client = new WeiboApiClient(authListener.activity.sinaAuth);
        // openId must be decimal digits; parseLong throws NumberFormatException on null or other
        // text.
        final long idLong = Long.parseLong(authListener.activity.openId);

        client.fetchFriendship(idLong, new WeiboFollowCallback(this));

    }
}
