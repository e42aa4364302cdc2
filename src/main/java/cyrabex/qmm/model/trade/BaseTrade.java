/*
 * Base class for trade requests: the constructor fills params with keys every request shares, and
 * subclass constructors add their own keys, put url and data into requestParams and set
 * requestReady. Their parse methods then call requestAndWait, which starts a RequestThread and
 * polls the volatile finished flag every 200 ms. The loop ends when that flag is set, when the
 * timeout in seconds passes or when a ping check fails, and it returns result. PingTask writes
 * pingDone and pingOk back into this object, and parseResult is a generic parse that subclasses
 * may replace.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.engine.LMHttpEngine;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.CommonUtils;

// 基本交易,各交易继承此类
public class BaseTrade extends BaseActivity {
    public static final int READY = 1;
    /**
     * Sleep step in milliseconds for both the main wait loop and the ping wait loop.
     */
    public static final int INTERVAL = 200;
    /**
     * Elapsed milliseconds after which requestAndWait starts a ping check, and only when pingSlow
     * is set.
     */
    public static final int PING_TIMEOUT = 8000;
    public static String currencyCode = "156"; // 交易货币代码

    /**
     * for all transactions
     */
    public static final String EMPTY = "{}";
    /**
     * JSON request body; subclasses copy params.toString() into requestParams under "data" after
     * adding their keys.
     */
    public JSONObject params = new JSONObject();
    public String response = EMPTY;
    /**
     * Loop condition of requestAndWait; nothing in this class assigns it, so the wait ends early
     * only if another thread sets it.
     */
    volatile Boolean finished = false;
    /**
     * Holds the "url" and "data" entries for a request; appendQueryParams rewrites url.
     */
    public HashMap requestParams = new HashMap();
    LMHttpEngine httpEngine = new LMHttpEngine();
    /**
     * pingDone and pingOk are written by PingTask on its own thread and are never cleared in this
     * class, so they keep the values left by the last ping.
     */
    volatile Boolean pingDone = false;
    volatile Boolean pingOk = false;
    /**
     * Set to READY by subclass constructors once url and data are in place; a JSONException there
     * leaves it at 0.
     */
    public int requestReady;

    public String authId;
    public String amount;
    public String cardType;
    public String merchantName;
    public String channelUserName;
    public String userId;
    public String terminalId;
    public String issuerBank;
    public String systemSerial;
    public String cardExpire;
    public String clientSerial;
    public String businessCode;
    public String txTime;
    public String channelSerial;
    public String memo;
    /**
     * Return value of requestAndWait, reset to "timeout" at the start of each call.
     */
    String result;
    public String note;
    public String remark;
    public String reserved;
    public String respCode;
    public String respBusiCode;
    public String userCode;
    public Handler handler;
    /**
     * When true, requestAndWait runs a ping after PING_TIMEOUT; a successful ping clears it, so at
     * most one ping runs per call.
     */
    public boolean pingSlow;

    /**
     * 填入所有交易共同的请求参数
     * 
     * @param context
     */
    public BaseTrade(Context context) {
        // opuid falls back to "0" when the operator uid is null; udid is put twice, and the second
        // put replaces the first with the same value.
        try {
            params.put("userid", BaseApplication.dataEngine.getUserId()).
            		put("terminalid", BaseApplication.dataEngine.getTid()).
            		put("psamid", BaseApplication.dataEngine.getPid()).
            		put("phonemodel", BaseApplication.dataEngine.getModel()).
            		put("appver", BaseApplication.dataEngine.getAppVersion()).
            		put("os", "android").
            		put("osver", BaseApplication.dataEngine.getOsVersion()).
            		put("appid", BaseApplication.dataEngine.getAppId()).
            		put("udid", BaseApplication.dataEngine.getDeviceId()).
            		put("trackfmt", "01").
            		put("opuid", BaseApplication.instance.merchantData.getOperatorUid() == null ? "0"
                            : BaseApplication.instance.merchantData.getOperatorUid()).
            		put("cardpinfmt", "01").
            		put("txcurrcd", currencyCode).
            		put("lnglat", BaseApplication.getLngLat())
                    .put("udid", BaseApplication.dataEngine.getDeviceId())
                    .put("network", CommonUtils.getNetworkType(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves params without the shared keys; subclasses such as CashPayment that build no request
     * use it.
     */
    public BaseTrade() {
    }

    /**
     * 判断后台返回的数据是否合法
     * 
     * @param response
     * @return
     */
    public static boolean isValidResponse(String response) {
        // Only null and "timeout" in any letter case are rejected; an empty or non-JSON string
        // passes here and fails later when parsed.
        return response != null && !response.equalsIgnoreCase("timeout");
    }

    /**
     * 开始请求线程并等待结果,超时或ping不通时返回"timeout"
     * 
     * @param param
     *            传给请求线程的参数
     * @param timeout
     *            超时秒数
     * @return
     */
    public final String requestAndWait(int param, int timeout) {
        // Reset first so that a call that times out or fails its ping returns "timeout" instead of
        // an older result.
        result = "timeout";
        long start = System.currentTimeMillis();
        RequestThread startThread = new RequestThread(this, param);
        startThread.start();
        while (!finished) {
            
            // 未超时
            if (System.currentTimeMillis() - start < timeout * 1000) {
                if (pingSlow) {
                    // 超过8s开始ping
                    if (System.currentTimeMillis() - start >= PING_TIMEOUT) {
                        Logger.debug("超过6秒");
                        // 启动ping请求
                        PingTask task = new PingTask(this);
                        new Thread(task).start();
                        long pingStart = System.currentTimeMillis();
                        // 等待,超时3秒
                        while (!pingDone) {
                            if (System.currentTimeMillis() - pingStart < 3000) {
                                try {
                                    Thread.sleep(INTERVAL);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Logger.debug("ping超时");
                                break;
                            }
                        }
                        Logger.debug("ping结果:" + pingOk);
                        // ping不通,取消请求,然后返回连接超时
                        if (!pingOk) {
                            if (!finished) {
                                httpEngine.cancel();
                                String userId = BaseApplication.dataEngine.getUserId();
                                Map event = new HashMap();
                                event.put("network", CommonUtils.getNetworkType(this));
                                if (userId != null && !userId.equals("")) {
                                    event.put("userId", userId);
                                }
                                
                            }
                            break;
                        } else {
                            // ping通:后台已返回则结束,否则不再ping
                            if (finished) {
                                break;
                            }
                            // Clearing pingSlow stops later passes from starting another ping
                            // during this wait.
                            pingSlow = false;
                        }
                    }
                }
                try {
                    // Thread.sleep方法不改变其他线程优先级等参数,定制线程停留的毫秒数
                    Thread.sleep(INTERVAL);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 超时,中断
            else {
                httpEngine.cancel();
                break;
            }
        }
        return result;
    }

    /**
     * 在请求之前向url追加查询参数
     */
    public final void appendQueryParams() {
        // 如果请求参数或者url为null,直接返回
        if (requestParams == null || requestParams.get("url") == null) {
            return;
        }
        // 取出url,在下面拼接
        String url = (String) requestParams.get("url");
        // 如果交易信息不为null
        if (BaseApplication.merchantInfo != null) {
            url += "?u=";
            TransactionRecord r = BaseApplication.merchantInfo;
            boolean isQueryExists = false;
            
            if (r.getMerchantId() != null && !r.getMerchantId().equals("")) {
                url += r.getMerchantId() + '-';
                isQueryExists = true;
            }
            if (r.getTerminalId() != null && !r.getTerminalId().equals("")) {
                url += r.getTerminalId() + '-';
                isQueryExists = true;
            }
            if (BaseApplication.instance.merchantData.getAccountId() != null
                    && !BaseApplication.instance.merchantData.getAccountId().equals("")) {
                url += BaseApplication.instance.merchantData.getAccountId();
                isQueryExists = true;
            }
            if (isQueryExists) {
                requestParams.put("url", url);
            }
        }
    }

    /**
     * 发送请求并解析通用应答字段,管理类交易覆盖此方法
     */
    public HashMap parseResult() {
        HashMap result = new HashMap();
        result.put("error", true);
        result.put("timeout", false);
        // Uses a fixed 15-second timeout and parameter 1; error is false only for respcd "0000",
        // and a parse failure leaves it true.
        response = requestAndWait(1, 15);
        if (isValidResponse(response)) {
            try {
                respCode = new JSONObject(response).getString("respcd");
                result.put("respCode", respCode);
                result.put("error", !"0000".equals(respCode));
            } catch (JSONException e) {
                Logger.logException(e);
            }
        } else {
            result.put("timeout", true);
        }
        return result;
    }

    /**
     * Sends message 20 only when the last ping succeeded and a handler is set.
     */
    protected final void notifyHandler() {
        if (pingOk && handler != null) {
            Logger.debug("sendEmptyMessage");
            handler.sendEmptyMessage(20);
        }
    }
}
