/*
 * Plain mutable holder for the details of one payment: type, account, amount, time, remark, a
 * title, contact name, address and phone, plus a code. Every field is a String with no parsing or
 * checks, so the amount and time keep whatever text the caller set. Unlike KeyValuePair and
 * TradeRecord in this package, it does not implement Serializable.
 */
package cyrabex.qmm.object;

public final class PayInfo {

	private String remark;
	private String title;
	private String address;
	private String name;
	private String phone;
	private String code;
	private String amount;
	private String type;
	private String account;
	private String time;

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAddress() {
		return address;
	}

	public final String getName() {
		return name;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

}
