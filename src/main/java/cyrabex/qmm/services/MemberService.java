/*
 * Keeps a queue of trades and uploads them to the server one request at a time. onStart reloads
 * unsettled trades from TradeDatabase when the network is up, records any incoming trade in the
 * database according to its status, enqueues it, and then calls processQueue. processQueue sends
 * one trade, with a request class chosen by its status, and sets isBusy. Each result handler
 * clears isBusy and calls processQueue again, so the queue drains through this cycle of request
 * and callback. When the queue is empty, callbackHandler gets message 10 and is dropped;
 * syncRecords separately fetches the timeline for RecordLoadHandler.
 */
package cyrabex.qmm.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.request.CancelTradeRequest;
import cyrabex.qmm.request.DeleteTradeRequest;
import cyrabex.qmm.request.TimelineRequest;
import cyrabex.qmm.request.TradeSubmitRequest;
import cyrabex.qmm.request.TradeUpdateRequest;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class MemberService extends Service {

	/**
	 * Static, and true from onCreate until onDestroy.
	 */
	public static boolean isRunning = false;
	public static boolean isStopped = false;
	private SharedPreferences memberPrefs;
	SharedPreferences registerPrefs;
	/**
	 * True while an upload request is in flight. processQueue sends nothing while it is set, and
	 * each result handler clears it before calling processQueue.
	 */
	public boolean isBusy;
	private int sendStatus;
	private MerchantInfo currentTrade;
	/**
	 * Raw queue of MerchantInfo objects. It is created in onCreate and set to null in onDestroy,
	 * and processQueue stops as soon as it is null.
	 */
	private BlockingQueue tradeQueue;
	/**
	 * Client handler that receives message 10. It is cleared on unbind, by a delHandler extra, and
	 * after the empty-queue signal.
	 */
	Handler callbackHandler;

	/**
	 * Set by RecordLoadHandler to the CacheManager key of the last timeline response.
	 */
	String jsonCacheKey = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder that wraps this same instance.
		return new LocalBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		memberPrefs = getSharedPreferences("qianfang.member",
				Context.MODE_PRIVATE);
		registerPrefs = getSharedPreferences("qianfang.register",
				Context.MODE_PRIVATE);

		isRunning = true;

		tradeQueue = new LinkedBlockingQueue();

		Logger.log("memberserviceoncreate");
	}

	@Override
	public void onDestroy() {
		// With the queue set to null, a result handler that arrives late and calls processQueue
		// exits at once.
		tradeQueue = null;
		super.onDestroy();
		TradeDatabase.getInstance().close();

		isStopped = false;
		isRunning = false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Drops the client handler so that no message 10 is sent to a client that has unbound.
		if (callbackHandler != null)
			callbackHandler = null;
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.log("memberserviceonstart");
		// With a null intent nothing is enqueued and processQueue is not called.
		if (null != intent) {
			// Any delHandler value other than -1 detaches the client; a missing extra reads as -1.
			if (intent.getIntExtra("delHandler", -1) != -1) {
				callbackHandler = null;
			}

			// Each online start enqueues the unsettled trades again, so the queue can hold
			// repeats, which processQueue collapses.
			if (CommonUtils.isNetworkAvailable(this)) {
				ArrayList queryTradeList = TradeDatabase.getInstance()
						.queryUnsettledTrades();
				for (int i = 0; i < queryTradeList.size(); i++) {
					tradeQueue.add(queryTradeList.get(i));
				}
			}

			MerchantInfo trade = (MerchantInfo) intent
					.getSerializableExtra("tradebean");
			if (trade != null) {
				// A trade already in the database is neither written nor queued here.
				if (!TradeDatabase.getInstance().hasTrade(trade)) {
					// The status selects the database operation. Its result is stored on the
					// trade: as the card number for status 1, and as the new status for statuses
					// 2 to 4. Any other status is queued without a database write.
					switch (trade.getStatus()) {
					case 1:
						trade.setCardNo(TradeDatabase.getInstance().insertTrade(
								trade));
						break;
					case 2:
						trade.setStatus(TradeDatabase.getInstance().updateTrade(
								trade));
						break;
					case 3:
						trade.setStatus(TradeDatabase.getInstance()
								.refundTrade(trade));
						break;
					case 4:
						trade.setStatus(TradeDatabase.getInstance().cancelTrade(
								trade));
						break;
					}
					tradeQueue.add(trade);
				}
			}
			
			// Runs even when no trade came with the intent, so every start command also retries
			// the queue.
			processQueue();

			super.onStart(intent, startId);
		}
	}

	// Uploads queued trades one at a time; stops while a request is in flight
	final void processQueue() {
		// Repeats only to skip trades that cannot be sent now. It breaks after starting one
		// request or on finding the queue empty.
		while (!isBusy && tradeQueue != null) {
			MerchantInfo trade = (MerchantInfo) tradeQueue.poll();
			if (trade != null) {
				// If a later queued trade has the same card number and status, this copy is
				// dropped and the later one is sent. Example: for the queue [A/2, B/1, A/2], the
				// first A/2 is skipped, then B/1 is sent.
				Iterator iterator = tradeQueue.iterator();
				boolean repeat = false;
				while (iterator.hasNext()) {
					MerchantInfo t = (MerchantInfo) iterator.next();
					if (t.getCardNo().equals(trade.getCardNo())
							&& (t.getStatus() == trade.getStatus())) {
						repeat = true;
						break;
					}
				}
				if (repeat)
					continue;

				sendStatus = 0;

				currentTrade = trade;

				// When offline, the polled trade is not put back; it returns only if a later
				// onStart reloads it from the database.
				if (CommonUtils.isNetworkAvailable(this)) {
					isBusy = true;
				} else {
					isBusy = false;
					continue;
				}

				MerchantInfo send_trade = currentTrade;
				// The status chooses the request and its handler: 2 submits with tradeHandler, 1
				// updates with silentHandler, 3 deletes with settleHandler and 4 cancels with
				// refreshHandler. Any other status is dropped.
				int status = send_trade.getStatus();
				if (status == 2) {
					RequestEngine trade_submit = new TradeSubmitRequest(
							send_trade.getCardNo());
					Bundle body = new Bundle();
					// The request keys map onto MerchantInfo getters as written, for example
					// amount from getAddress and trade_time from getBankCode.
					body.putString("udid", send_trade.getMerchantId());
					body.putString("tlid", send_trade.getOperatorId());
					body.putString("type", send_trade.getPhone());
					body.putString("amount", send_trade.getAddress());
					// tags is always sent, as an empty string when there is no holder name, while
					// the other optional keys are left out when null.
					body.putString(
							"tags",
							send_trade.getCardHolderName() == null ? ""
									: send_trade.getCardHolderName());
					if (send_trade.getBankAccount() != null) {
						body.putString("syssn", send_trade.getBankAccount());
					}
					if (send_trade != null
							&& send_trade.getRemark() != null) {
						body.putString("mark", send_trade.getRemark());
					}
					body.putString("trade_time", send_trade.getBankCode());
					if (send_trade != null
							&& send_trade.getMerchantName() != null) {
						body.putString("comment", send_trade.getMerchantName());
					}
					// openid comes from the trade's terminal id, or else from the selected
					// account. If neither is set, nothing is sent and the next trade is tried.
					String openid = BaseApplication.getSelectedAccount();
					if (send_trade != null
							&& send_trade.getTerminalId() != null) {
						body.putString("openid", send_trade.getTerminalId());
					} else if (openid != null) {
						body.putString("openid", openid);
					} else {
						isBusy = false;
						continue;
					}
					if (send_trade != null && send_trade.getEmail() != null) {
						body.putString("profit", send_trade.getEmail());
					}

					// tradeHandler clears isBusy and calls processQueue, which sends the next
					// trade.
					trade_submit.request(body, tradeHandler);
				} else if (status == 1) {
					RequestEngine trade_update = new TradeUpdateRequest(
							send_trade.getCardNo());
					Bundle body = new Bundle();
					// The update body carries no tlid, unlike the bodies for the other three
					// statuses.
					body.putString("udid", send_trade.getMerchantId());
					body.putString("type", send_trade.getPhone());
					body.putString("amount", send_trade.getAddress());
					body.putString(
							"tags",
							send_trade.getCardHolderName() == null ? ""
									: send_trade.getCardHolderName());
					if (send_trade.getBankAccount() != null) {
						body.putString("syssn", send_trade.getBankAccount());
					}
					if (send_trade != null
							&& send_trade.getRemark() != null) {
						body.putString("mark", send_trade.getRemark());
					}
					body.putString("trade_time", send_trade.getBankCode());
					if (send_trade != null
							&& send_trade.getMerchantName() != null) {
						body.putString("comment", send_trade.getMerchantName());
					}
					String openid = BaseApplication.getSelectedAccount();
					if (send_trade != null
							&& send_trade.getTerminalId() != null) {
						body.putString("openid", send_trade.getTerminalId());
					} else if (openid != null) {
						body.putString("openid", openid);
					} else {
						isBusy = false;
						continue;
					}
					if (send_trade != null && send_trade.getEmail() != null) {
						body.putString("profit", send_trade.getEmail());
					}

					// silentHandler shows only error tips and never sends message 10 to the
					// client.
					trade_update.request(body, silentHandler);
				} else if (status == 3) {
					RequestEngine trade_delete = new DeleteTradeRequest(
							send_trade.getCardNo());
					// The delete and cancel bodies carry no tags key.
					Bundle body = new Bundle();
					body.putString("udid", send_trade.getMerchantId());
					body.putString("tlid", send_trade.getOperatorId());
					body.putString("type", send_trade.getPhone());
					body.putString("amount", send_trade.getAddress());
					if (send_trade.getBankAccount() != null) {
						body.putString("syssn", send_trade.getBankAccount());
					}
					if (send_trade != null
							&& send_trade.getRemark() != null) {
						body.putString("mark", send_trade.getRemark());
					}
					body.putString("trade_time", send_trade.getBankCode());
					if (send_trade != null
							&& send_trade.getMerchantName() != null) {
						body.putString("comment", send_trade.getMerchantName());
					}
					String openid = BaseApplication.getSelectedAccount();
					if (send_trade != null
							&& send_trade.getTerminalId() != null) {
						body.putString("openid", send_trade.getTerminalId());
					} else if (openid != null) {
						body.putString("openid", openid);
					} else {
						isBusy = false;
						continue;
					}
					if (send_trade != null && send_trade.getEmail() != null) {
						body.putString("profit", send_trade.getEmail());
					}

					trade_delete.request(body, settleHandler);
				} else if (status == 4) {
					RequestEngine trade_cancel = new CancelTradeRequest(
							send_trade.getCardNo());
					Bundle body = new Bundle();
					body.putString("udid", send_trade.getMerchantId());
					body.putString("tlid", send_trade.getOperatorId());
					body.putString("type", send_trade.getPhone());
					body.putString("amount", send_trade.getAddress());
					if (send_trade.getBankAccount() != null) {
						body.putString("syssn", send_trade.getBankAccount());
					}
					if (send_trade != null
							&& send_trade.getRemark() != null) {
						body.putString("mark", send_trade.getRemark());
					}
					body.putString("trade_time", send_trade.getBankCode());
					if (send_trade != null
							&& send_trade.getMerchantName() != null) {
						body.putString("comment", send_trade.getMerchantName());
					}
					String openid = BaseApplication.getSelectedAccount();
					if (send_trade != null
							&& send_trade.getTerminalId() != null) {
						body.putString("openid", send_trade.getTerminalId());
					} else if (openid != null) {
						body.putString("openid", openid);
					} else {
						isBusy = false;
						continue;
					}
					if (send_trade != null && send_trade.getEmail() != null) {
						body.putString("profit", send_trade.getEmail());
					}

					trade_cancel.request(body, refreshHandler);

				} else {
					isBusy = false;
					continue;
				}
				// Only one request is in flight at a time; the queue moves on only when a result
				// handler calls processQueue.
				break;
			} else {
				// The client is told once that the queue is empty and is then detached, so later
				// empty checks send nothing.
				if (null != callbackHandler) {
					callbackHandler.sendEmptyMessage(10);
					callbackHandler = null;
				}
				break;
			}
		}
	}

	/**
	 * Each handler is built with no-argument Handler construction, so it is bound to the looper of
	 * the thread that creates the service.
	 */
	private Handler silentHandler = new SilentResultHandler(this);
	private Handler tradeHandler = new TradeResultHandler(this);

	private Handler refreshHandler = new RefreshResultHandler(this);
	private Handler settleHandler = new SettleResultHandler(this);
	private Handler recordHandler = new RecordLoadHandler(this);

	/**
	 * Requests up to 500 timeline records, with start set to -1, for the selected account, leaving
	 * out openid when no account is set. RecordLoadHandler stores the response.
	 */
	public final void syncRecords() {
		RequestEngine member_request = new TimelineRequest();
		Bundle body = new Bundle();

		String openid = BaseApplication.getSelectedAccount();
		if (openid != null) {
			body.putString("openid", openid);

		}
		body.putString("start", "-1");
		body.putString("len", "500");
		member_request.request(body, recordHandler);
	}

	/**
	 * Registers the handler that receives message 10. A later unbind or the empty-queue signal
	 * clears it.
	 */
	public final void setCallbackHandler(Handler handler) {
		callbackHandler = handler;
	}
}
