package cyrabex.qmm.model.share;

/**
 * Plain user holder with no validation; every field stays null until its setter is called.
 */
public final class UserProfile {
	private String userId;
	private String userName;
	private String mobile;
	private String address;
	/**
	 * @param userId the userId to set
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param userName the userName to set
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param address the address to set
	 */
	public final void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the userId
	 */
	public final String getUserId() {
		return userId;
	}
	/**
	 * @return the userName
	 */
	public final String getUserName() {
		return userName;
	}
	/**
	 * @return the mobile
	 */
	public final String getMobile() {
		return mobile;
	}
	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}
	
}
