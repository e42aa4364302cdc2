/*
 * Serializable holder for the details of one card transaction, filled through setters and read
 * through getters. Every value except the result code is stored as a String, so amounts, dates,
 * times and card numbers stay in whatever text form the caller supplied, with no parsing or
 * checks. Because every field is a String or an int, an instance can be written whole through Java
 * serialization.
 */
package cyrabex.qmm.object;

import java.io.Serializable;

public final class TradeRecord implements Serializable {

	/**
	 * Starts at 0 until setResultCode changes it.
	 */
	private int resultCode = 0;
	private String message;

	private String operator;

	/**
	 * Transaction details: amount, type, remark, date and time as separate strings, plus the order
	 * and reference numbers.
	 */
	private String amount;
	private String tradeType;
	private String remark;
	private String date;
	private String time;
	private String orderNo;
	private String referenceNo;

	/**
	 * Card and bank side: merchant and bank names, currency, card number, card type and status.
	 */
	private String merchantName;
	private String bankName;
	private String currency;
	private String cardNo;
	private String cardType;
	private String status;

	/**
	 * Identifiers and codes for the merchant, terminal, batch and authorization.
	 */
	private String merchantNo;
	private String terminalNo;
	private String batchNo;
	private String authCode;

	public final String getMerchantNo() {
		return merchantNo;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getTerminalNo() {
		return terminalNo;
	}

	public final void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public final String getMerchantName() {
		return merchantName;
	}

	public final String getBatchNo() {
		return batchNo;
	}

	public final void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getDate() {
		return date;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final String getReferenceNo() {
		return referenceNo;
	}

	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public final String getStatus() {
		return status;
	}

	public final void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public final String getTradeType() {
		return tradeType;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	public final String getOperator() {
		return operator;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getMessage() {
		return message;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

}
