/*
 * Binder that MemberService.onBind hands to clients, so that they can reach the running service
 * instance through getService.
 */
package cyrabex.qmm.services;

import android.os.Binder;

public final class LocalBinder extends Binder {

	final MemberService service;

	public LocalBinder(final MemberService service) {
		super();
		this.service = service;
	}

	public final MemberService getService() {
		return service;
	}
}
