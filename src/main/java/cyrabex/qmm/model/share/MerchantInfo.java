package cyrabex.qmm.model.share;

/**
 * Merchant, bank, legal and shop details held as plain strings with no validation. Each field is
 * null until assigned.
 */
public final class MerchantInfo {
	private String merchantName;
	private String merchantAddr;
	private String contact;
	private String city;
	private String province;
	private String district;
	
	private String industry;
	private String license;
	private String bankAccount;
	private String bankName;
	private String bankBranch;
	
	private String legalName;
	private String legalId;
	
	private String shopName;
	private String shopCode;
	private String shopPhone;

	private String userId;
	private String userName;
	private String password;
	private String groupId;
	private String operatorId;
	private String accountName;
	private String accountNumber;
	private String branchBankCode;
	private String accountId;
	private String userCode;
	private String avatar;
	/**
	 * @return the shopName
	 */
	public final String getShopName() {
		return shopName;
	}
	/**
	 * @param bankName the bankName to set
	 */
	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}
	/**
	 * @return the shopCode
	 */
	public final String getShopCode() {
		return shopCode;
	}
	/**
	 * @param bankBranch the bankBranch to set
	 */
	public final void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}
	/**
	 * @return the bankAccount
	 */
	public final String getBankAccount() {
		return bankAccount;
	}
	/**
	 * @param legalId the legalId to set
	 */
	public final void setLegalId(String legalId) {
		this.legalId = legalId;
	}
	/**
	 * @return the city
	 */
	public final String getCity() {
		return province;
	}
	/**
	 * @param shopCode the shopCode to set
	 */
	public final void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	/**
	 * @return the merchantName
	 */
	public final String getMerchantName() {
		return merchantName;
	}
	/**
	 * @param shopPhone the shopPhone to set
	 */
	public final void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}
	/**
	 * @return the merchantAddr
	 */
	public final String getMerchantAddr() {
		return merchantAddr;
	}
	/**
	 * @param bankAccount the bankAccount to set
	 */
	public final void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	/**
	 * @return the contact
	 */
	public final String getContact() {
		return contact;
	}
	/**
	 * @param city the city to set
	 */
	public final void setCity(String province) {
		this.province = province;
	}
	/**
	 * @return the province
	 */
	public final String getProvince() {
		return city;
	}
	/**
	 * @param merchantName the merchantName to set
	 */
	public final void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	/**
	 * @return the district
	 */
	public final String getDistrict() {
		return district;
	}
	/**
	 * @param merchantAddr the merchantAddr to set
	 */
	public final void setMerchantAddr(String merchantAddr) {
		this.merchantAddr = merchantAddr;
	}
	/**
	 * @param contact the contact to set
	 */
	public final void setContact(String contact) {
		this.contact = contact;
	}
	/**
	 * @param province the province to set
	 */
	public final void setProvince(String city) {
		this.city = city;
	}
	/**
	 * @param district the district to set
	 */
	public final void setDistrict(String district) {
		this.district = district;
	}
	/**
	 * @param license the license to set
	 */
	public final void setLicense(String license) {
		this.license = license;
	}
	/**
	 * @param industry the industry to set
	 */
	public final void setIndustry(String industry) {
		this.industry = industry;
	}
	/**
	 * @param legalName the legalName to set
	 */
	public final void setLegalName(String legalName) {
		this.legalName = legalName;
	}
	public final String getUserId() {
		return userId;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final String getUserName() {
		return userName;
	}
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getPassword() {
		return password;
	}
	public final void setPassword(String password) {
		this.password = password;
	}
	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public final String getOperatorUid() {
		return operatorId;
	}
	public final void setOperatorUid(String operatorId) {
		this.operatorId = operatorId;
	}
	public final String getAccountName() {
		return accountName;
	}
	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public final String getAccountNumber() {
		return accountNumber;
	}
	public final void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public final void setBranchBankCode(String branchBankCode) {
		this.branchBankCode = branchBankCode;
	}
	/**
	 * Read by BaseTrade.appendQueryParams, userCode and avatar by the balance and menu screens;
	 * nothing in the code sets these three.
	 */
	public final String getAccountId() {
		return accountId;
	}
	public final String getUserCode() {
		return userCode;
	}
	public final String getAvatar() {
		return avatar;
	}
}
