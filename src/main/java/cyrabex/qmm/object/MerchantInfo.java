/*
 * Serializable bean holding merchant, operator, terminal and bank-card details behind simple
 * accessors, with no validation. Some members are one-sided here: type has a setter but no getter,
 * token has a getter but no setter, and active has neither. cardHolder is written with
 * setCardHolder and read with getCardHolderName.
 */
package cyrabex.qmm.object;

import java.io.Serializable;

public final class MerchantInfo implements Serializable {
	
		private String operatorId;
		private String merchantId;
		private String merchantName;
		private String phone;
		private String token;
		private String address;
		private String email;
		private String remark;
		private int status;
		
		/**
		 * Starts true on every new instance; no accessor reads or changes it in this class.
		 */
		private boolean active = true;
		private String terminalId;
		
		private int type;
		
		private String bankCode;
		private String bankAccount;
		private String cardHolder;
		private String cardNo;
	
		public final void setType(int type) {
			this.type = type;
		}
		

		public final String getBankAccount() {
			return bankAccount;
		}
		public final void setBankAccount(String bankAccount) {
			this.bankAccount = bankAccount;
		}
		public final void setStatus(int status) {
			this.status = status;
		}		
		public final String getBankCode() {
			return bankCode;
		}
		public final void setBankCode(String code) {
			bankCode = code;
		}
		public final String getMerchantId() {
			return merchantId;
		}
		public final void setMerchantId(String id) {
			merchantId = id;
		}
		public final String getPhone() {
			return phone;
		}
		public final void setPhone(String phone) {
			this.phone = phone;
		}
		public final String getAddress() {
			return address;
		}
		public final void setAddress(String address) {
			this.address = address;
		}
		public final String getEmail() {
			return email;
		}
		public final void setEmail(String mail) {
			email = mail;
		}
		public final String getMerchantName() {
			return merchantName;
		}
		public final void setMerchantName(String name) {
			merchantName = name;
		}
		public final String getTerminalId() {
			return terminalId;
		}
		public final void setTerminalId(String terminalId) {
			this.terminalId = terminalId;
		}
		public final String getRemark() {
			return remark;
		}
		public final void setRemark(String remark) {
			this.remark = remark;
		}
		public final int getStatus() {
			return status;
		}
		public final void setOperatorId(String id) {
			operatorId = id;
		}
		public final String getOperatorId() {
			return operatorId;
		}
		public final String getCardHolderName() {
			return cardHolder;
		}
		public final void setCardHolder(String cardHolder) {
			this.cardHolder = cardHolder;
		}
		/**
		 * No setter for token is defined here, so it is null on a new instance.
		 */
		public final String getToken() {
			return token;
		}
		public final void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public final String getCardNo() {
			return cardNo;
		}
}
