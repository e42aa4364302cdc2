/*
 * Background thread that keeps calling enable on the Bluetooth adapter until it reports enabled.
 * It then sends message 17, so SearchHandler reads the device MAC and starts processing.
 */
package cyrabex.qmm.activity;

final class SearchEnableThread extends Thread {
  final SearchActivity activity;

  SearchEnableThread(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (!activity.bluetoothAdapter.isEnabled())
       while (!activity.bluetoothAdapter.isEnabled())
          activity.bluetoothAdapter.enable();
    activity.handler.sendEmptyMessage(17);
  }
}
