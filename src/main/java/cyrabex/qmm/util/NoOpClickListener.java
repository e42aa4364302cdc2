/*
 * Empty dialog button listener; clicking the button still closes the alert.
 */
package cyrabex.qmm.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
