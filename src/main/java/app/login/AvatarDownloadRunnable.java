/*
 * Runs off the UI thread to fetch the image at the URL held in the activity's weiboToken field,
 * decode it into the activity's shareBitmap, and then post message 11 to messageHandler so the
 * share step continues on the handler's thread.
 */
package app.login;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import cyrabex.qmm.util.ToastUtil;

final class AvatarDownloadRunnable implements Runnable {
    final SplashActivity activity;

    AvatarDownloadRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * 打开连接和流扽
     */
    @Override
    public final void run() {
        InputStream inputStream = null;

        try {
            URL url;
            url = new URL(activity.weiboToken);
            URLConnection connection = url.openConnection();
            inputStream = connection.getInputStream();
            // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, and
            // message 11 is still sent in that case.
            activity.shareBitmap = BitmapFactory.decodeStream(inputStream);

            activity.messageHandler.sendEmptyMessage(11);
        } catch (MalformedURLException e) {
        } catch (IOException e) {
            ToastUtil.show(activity, "微博授权出错_getUserInfo");
        } finally {
            // The stream is closed in finally so it is released whether the download succeeded or
            // failed; an error while closing is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

    }

}
