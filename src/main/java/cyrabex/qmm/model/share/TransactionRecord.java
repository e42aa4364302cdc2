package cyrabex.qmm.model.share;

/**
 * Per-transaction data held entirely as strings. Nothing is parsed, padded or checked here, so
 * amount, date, time and the numbering fields keep whatever format the caller stored.
 */
public final class TransactionRecord {
	private String cardNo;
	private String cardType;
	private String expiry;
	/**
	 * Track data and PIN are held as ordinary strings like every other field.
	 */
	private String track2;
	private String pin;
	
	/**
	 * The amount is text, not a number, so its unit and decimal form are set by whoever fills it.
	 */
	private String amount;
	private String currency;
	private String batchNo;
	private String traceNo;
	private String authCode;
	private String refNo;
	private String date;
	private String time;
	private String merchantId;
	private String terminalId;
	
	private String status;
	private String respCode;
	private String message;
	
	private String orderNo;
	private String mobile;
	/**
	 * Phone shown for the merchant and offered for the receipt SMS; the payment reply has none.
	 */
	private String phone;
	private String remark;
	
	private String settleDate;
	/**
	 * A boolean field, so it reads false until assigned.
	 */
	private boolean signed;
	private String extra;
	
	/**
	 * @return the remark
	 */
	public final String getRemark() {
		return remark;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @return the mobile
	 */
	public final String getMobile() {
		return mobile;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final String getPhone() {
		return phone;
	}
	public final boolean hasPhoneNumber() {
		return phone != null && phone.length() > 0;
	}
	/**
	 * @param cardNo the cardNo to set
	 */
	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	/**
	 * @param cardType the cardType to set
	 */
	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}
	/**
	 * @param expiry the expiry to set
	 */
	public final void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	/**
	 * @param track2 the track2 to set
	 */
	public final void setTrack2(String track2) {
		this.track2 = track2;
	}
	/**
	 * @param pin the pin to set
	 */
	public final void setPin(String pin) {
		this.pin = pin;
	}
	/**
	 * @param amount the amount to set
	 */
	public final void setAmount(String amount) {
		this.amount = amount;
	}
	public final String getAmount() {
		return amount;
	}
	/**
	 * @param currency the currency to set
	 */
	public final void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @param batchNo the batchNo to set
	 */
	public final void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	/**
	 * @param traceNo the traceNo to set
	 */
	public final void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	/**
	 * @param authCode the authCode to set
	 */
	public final void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	/**
	 * @param refNo the refNo to set
	 */
	public final void setRefNo(String refNo) {
		this.refNo = refNo;
	}
	/**
	 * @param date the date to set
	 */
	public final void setDate(String date) {
		this.date = date;
	}
	/**
	 * @param time the time to set
	 */
	public final void setTime(String time) {
		this.time = time;
	}
	/**
	 * @param merchantId the merchantId to set
	 */
	public final void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	/**
	 * @param terminalId the terminalId to set
	 */
	public final void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	/**
	 * @param status the status to set
	 */
	public final void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param respCode the respCode to set
	 */
	public final void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	/**
	 * @param message the message to set
	 */
	public final void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @param orderNo the orderNo to set
	 */
	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * @return the cardNo
	 */
	public final String getCardNo() {
		return cardNo;
	}
	/**
	 * @return the expiry
	 */
	public final String getExpiry() {
		return expiry;
	}
	/**
	 * @return the track2
	 */
	public final String getTrack2() {
		return track2;
	}
	/**
	 * @return the currency
	 */
	public final String getCurrency() {
		return currency;
	}
	/**
	 * @return the batchNo
	 */
	public final String getBatchNo() {
		return batchNo;
	}
	/**
	 * @return the traceNo
	 */
	public final String getTraceNo() {
		return traceNo;
	}
	/**
	 * @return the date
	 */
	public final String getDate() {
		return date;
	}
	/**
	 * @return the time
	 */
	public final String getTime() {
		return time;
	}
	/**
	 * @return the merchantId
	 */
	public final String getMerchantId() {
		return merchantId;
	}
	/**
	 * @return the terminalId
	 */
	public final String getTerminalId() {
		return terminalId;
	}
	/**
	 * @return the status
	 */
	public final String getStatus() {
		return status;
	}
	/**
	 * @return the respCode
	 */
	public final String getRespCode() {
		return respCode;
	}
	/**
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}
	/**
	 * @return the orderNo
	 */
	public final String getOrderNo() {
		return orderNo;
	}
	/**
	 * @return the settleDate
	 */
	public final String getSettleDate() {
		return settleDate;
	}
	/**
	 * @return the signed
	 */
	public final boolean isSigned() {
		return signed;
	}
	/**
	 * @return the extra
	 */
	public final String getExtra() {
		return extra;
	}
	/**
	 * @param extra the extra to set
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
