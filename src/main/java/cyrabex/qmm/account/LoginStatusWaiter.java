/*
 * Polls statusRecord like LoginResultDispatcher until it leaves -1 or the activity is destroyed,
 * but acts only on status 2, the forced update.
 */
package cyrabex.qmm.account;

import cyrabex.qmm.object.BaseApplication;

final class LoginStatusWaiter implements Runnable
{
	final LoginActivity activity;

	LoginStatusWaiter(LoginActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void run()
	{
		// Poll until a status has been recorded, unless the activity goes away first.
		while ((BaseApplication.statusRecord == null) || (BaseApplication.statusRecord.getStatus() == -1))
		{
			if (this.activity.destroyed)
				return;

			try
			{
				Thread.sleep(200L);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		// After the loop has exited the record is non-null; removing queued what-2 messages first
		// keeps one pending.
		if ((BaseApplication.statusRecord != null) && (BaseApplication.statusRecord.getStatus() == 2))
		{
			this.activity.handler.removeMessages(2);
			this.activity.handler.sendEmptyMessage(2);
		}
	}
}
