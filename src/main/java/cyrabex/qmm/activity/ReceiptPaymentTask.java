/*
 * Runs one payment or repeal request on a background thread and reports the outcome to the receipt
 * screen's handler. A lock-guarded check of BaseApplication.timeoutLimit lets the task continue
 * only when the value is 1, and the task then sets it to 2. Type 1 sends a NewPayment and type 6 a
 * NewRepeal. The resulting map chooses the message: code 2 for a timeout or an error, code 3 for
 * success. Any exception is also sent as code 2 after markTimedOut.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.model.share.Option;
import cyrabex.qmm.model.trade.NewPayment;
import cyrabex.qmm.model.trade.NewRepeal;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.Logger;

final class ReceiptPaymentTask implements Runnable {
    final ReceiptActivity activity;

    ReceiptPaymentTask(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void run() {
        // only one request may run at a time
        synchronized (ReceiptActivity.lock) {
            String tag = "start";
            Logger.log(tag);
            // Setting 2 while still inside the lock means a second task sees 2 and returns. This
            // task never sets the value back to 1.
            if (BaseApplication.timeoutLimit != 1) {
                Logger.log("return");
                return;
            }
            BaseApplication.timeoutLimit = 2;
            Logger.log("end");
        }
        try {
            // If this thread already has a looper this throws, and the outer catch reports the
            // outcome as a timeout.
            Looper.prepare();
            Message message = Message.obtain();
            long l = System.currentTimeMillis();
            // A new Option is placed in settingsInfo before every request.
            BaseApplication.settingsInfo = null;
            BaseApplication.settingsInfo = new Option();

            // A type other than 1 or 6 sends nothing and leaves response as it was. The checks
            // below then read the earlier map, or throw into the catch if it is null.
            if (activity.type == 1) {
                NewPayment cNewPayment = new NewPayment(activity, "");
                activity.response = cNewPayment.parsePayment();
            } else if (activity.type == 6) {
                NewRepeal cNewRepeal = new NewRepeal(activity, "");
                activity.response = cNewRepeal.parseRepeal();
            }

            // lastClickTime holds the request's duration in milliseconds. For example, a start at
            // 10000 and an end at 12350 store 2350.
            activity.lastClickTime = System.currentTimeMillis() - l;
            Logger.log("apiSpendTime:" + activity.lastClickTime);
            // response must hold Boolean "timeout" and "error" entries. A missing entry fails on
            // unboxing into the outer catch.
            if ((Boolean) activity.response.get("timeout")) {
                HashMap hashmap = new HashMap();
                hashmap.put("userid",
                        BaseApplication.instance.merchantData.getUserId());
                hashmap.put("networkmode",
                        CommonUtils.getNetworkType(activity));
                hashmap.put("datetime",
                        CommonUtils.getCurrentDateTimeMinute());
                hashmap.put("clisn",
                        BaseApplication.merchantInfo.getTerminalId());

                // markTimedOut runs before the handler is notified, so whatever state it sets is
                // already in place when code 2 is processed.
                ReceiptActivity.markTimedOut(activity);
                HashMap dataMap = new HashMap();
                String timeout = null;
                try {
                    // If formatAmount throws, timeout stays null and only the log line is skipped;
                    // the message is still sent.
                    timeout = ReceiptActivity.formatAmount(activity.lastClickTime + "");
                } catch (Exception exception) {
                }
                if (timeout != null) {
                    Logger.log((new StringBuilder()).append("secondValue:")
                            .append(timeout).toString());
                    dataMap.put("second", timeout);
                }

                // On a timeout message.obj stays null, so ReceiptHandler reports a false result
                // instead of starting a reversal.
                message.what = 2;
                activity.handler.sendMessage(message);
            } else if ((Boolean) activity.response.get("error")) {
                EventLogger.onEvent(activity, "PAYMENT_RECEIVE_COUNTS");
                // respCode "1101" sets obj to "true", which makes ReceiptHandler start a reversal
                // task. Any other or missing respCode sets "false".
                if (activity.type == 1 || activity.type == 6)
                    if (activity.response.get("respCode") != null
                            && activity.response.get("respCode").equals(
                                    "1101")) {
                        message.obj = "true";
                    } else {
                        message.obj = "false";
                    }

                HashMap hashmap1 = new HashMap();
                String timeout = null;
                try {
                    timeout = ReceiptActivity.formatAmount(activity.lastClickTime + "");
                } catch (Exception exception) {
                }
                if (timeout != null) {
                    Logger.log((new StringBuilder()).append("secondValue:")
                            .append(timeout).toString());
                    hashmap1.put("second", timeout);
                }

                message.what = 2;
                activity.handler.sendMessage(message);
            } else {
                EventLogger.onEvent(activity, "PAYMENT_RECEIVE_COUNTS");
                HashMap hashmap2 = new HashMap();
                hashmap2.put("userid",
                        BaseApplication.instance.merchantData.getUserId());
                hashmap2.put("networkmode",
                        CommonUtils.getNetworkType(activity));
                hashmap2.put("datetime",
                        CommonUtils.getCurrentDateTimeMinute());

                HashMap dataMap = new HashMap();
                String timeout = null;
                try {
                    timeout = ReceiptActivity.formatAmount(activity.lastClickTime + "");
                } catch (Exception exception) {
                }
                if (timeout != null) {
                    Logger.log((new StringBuilder()).append("secondValue:")
                            .append(timeout).toString());
                    dataMap.put("second", timeout);
                }

                // Code 3 makes ReceiptHandler update the result with true.
                message.what = 3;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
            // The outcome is unknown, so it is reported as a timeout.
            ReceiptActivity.markTimedOut(activity);
            // A fresh Message is needed because the one from the try block is out of scope here,
            // and it does not exist if Looper.prepare threw.
            Message failure = Message.obtain();
            failure.what = 2;
            activity.handler.sendMessage(failure);
        }
    }
}
