/*
 * Broadcast receiver that, on each connectivity change, works out whether Wi-Fi or mobile data is
 * connected. If either is, it shows the activity's progress bar and starts MemberService with a
 * "delHandler" extra of 1. In every case it then passes the result to
 * TimeBarActivity.onNetworkStateChanged.
 */
package cyrabex.qmm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cyrabex.qmm.services.MemberService;

public class TimeBarActivity$ConnectionChangeReceiver extends BroadcastReceiver {

    final TimeBarActivity activity;

    public TimeBarActivity$ConnectionChangeReceiver(TimeBarActivity timebaractivity) {
        super();
        activity = timebaractivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean flag = false;
        android.net.ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
        // Network type 1 is Wi-Fi and type 0 is mobile; a null NetworkInfo or a null state counts
        // as not connected.
        android.net.NetworkInfo wifiinfo = connectivitymanager.getNetworkInfo(1);
        android.net.NetworkInfo.State wifistate = wifiinfo != null ? wifiinfo.getState() : null;
        if (android.net.NetworkInfo.State.CONNECTED == wifistate)
            flag = true;
        boolean havenet = flag;

        android.net.NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(0);
        if (networkinfo != null && android.net.NetworkInfo.State.CONNECTED == networkinfo.getState())
            havenet = true;
        if (android.net.NetworkInfo.State.CONNECTED == wifistate)
            havenet = true;
        if (havenet) {
            activity.progressBar.setVisibility(View.VISIBLE);
            Intent it2 = new Intent(activity, MemberService.class);
            it2.putExtra("delHandler", 1);
            activity.startService(it2);
        }

        // Runs after the service start, so on connect onNetworkStateChanged also sends message 12
        // and retries startInit.
        TimeBarActivity.onNetworkStateChanged(activity, havenet);
    }
}
