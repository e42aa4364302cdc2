/*
 * Animation listener for the reader screen that acts only when an animation ends, posting message
 * 34 to the screen's handler one second later; start and repeat do nothing.
 */
package cyrabex.qmm.activity;

import android.os.Message;
import android.view.animation.Animation;

final class DelayedMessageAnimationListener implements android.view.animation.Animation.AnimationListener
{

    DelayedMessageAnimationListener(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation)
    {
        Message message = new Message();
        message.what = 34;
        // With the 1000 ms delay, the message is handled a second after the animation stops, on
        // the handler's own thread.
        activity.handler.sendMessageDelayed(message, 1000L);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final ReaderActivity	activity;
}
