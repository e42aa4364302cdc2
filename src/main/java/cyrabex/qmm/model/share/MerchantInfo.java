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
}
