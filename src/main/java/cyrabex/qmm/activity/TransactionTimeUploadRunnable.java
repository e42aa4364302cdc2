/*
 * Posts the given body bytes once to a fixed TransactionTotalTime endpoint through HttpJsonClient.
 * retries is the constant 1, so the guarded block runs a single time. A null response only waits
 * 500 ms before the task ends, and a non-null one is decoded as UTF-8 into a local string.
 */
package cyrabex.qmm.activity;

import cyrabex.qmm.engine.HttpJsonClient;

final class TransactionTimeUploadRunnable implements Runnable {
  final SuccessResultActivity activity;
  private final int retries = 1;
  private final byte[] body;

  TransactionTimeUploadRunnable(SuccessResultActivity activity, byte[] body) {
    this.activity = activity;
    this.body = body;
  }

  @Override
  public final void run() {
    byte[] response = null;
    if (retries >= 0) {
      response = HttpJsonClient.post("http://fx.example/1/classes/TransactionTotalTime", body);
      if (response == null) {
        try {
          Thread.sleep(500);
        } catch (Exception ex) {
          // nothing
        }
      }
    }
    if (response != null) {
      try {
        String UTRETURN = new String(response, "UTF-8");
      } catch (Exception e) {

      }
    }
  }
}
