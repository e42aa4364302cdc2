/*
 * Plain holder for one transaction's amount, time, remark and order number, with a getter and a
 * setter for each; a new instance has amount 0 and null text fields.
 */
package cyrabex.qmm.object;

public final class TransactionInfo {
	private long amount;
	private String time;
	private String remark;
	private String orderNo;
	
	public final long getAmount() {
		return amount;
	}
	public final void setAmount(long amount) {
		this.amount = amount;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getRemark() {
		return remark;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public final String getOrderNo() {
		return orderNo;
	}

	public final void setTime(String time) {
		this.time = time;
	}
	public final String getTime() {
		return time;
	}
}
