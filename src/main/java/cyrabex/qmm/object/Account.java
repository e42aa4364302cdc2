/*
 * Serializable holder pairing an account id with an account name; both are plain get/set pairs
 * with no validation, so either may be null.
 */
package cyrabex.qmm.object;

import java.io.Serializable;

public final class Account implements Serializable {

	private String accountId;
	private String accountName;

	public final String getAccountId() {
		return accountId;
	}
	public final void setAccountId(String accountId) {
		this.accountId=accountId;
	}
	public final String getAccountName() {
		return accountName;
	}
	public final void setAccountName(String accountName){
		this.accountName=accountName;
	}
		}
