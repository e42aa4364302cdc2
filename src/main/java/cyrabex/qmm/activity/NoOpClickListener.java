/*
 * Dialog button handler with an empty body, for a reader-screen button that needs no action of its
 * own.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener
{

    NoOpClickListener(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final ReaderActivity	activity;
}
