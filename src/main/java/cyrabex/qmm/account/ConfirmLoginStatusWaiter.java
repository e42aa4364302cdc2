/*
 * Waits like ConfirmLoginResultDispatcher for statusRecord to leave -1, polling every 200 ms and
 * stopping once the activity is destroyed, but it acts only on status 2.
 */
package cyrabex.qmm.account;

import cyrabex.qmm.object.BaseApplication;

final class ConfirmLoginStatusWaiter implements Runnable
{
	final ConfirmLoginActivity activity;

	ConfirmLoginStatusWaiter(ConfirmLoginActivity activity)
	{
		this.activity = activity;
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
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Once the loop has exited, the record is non-null; any queued what-2 message is dropped
		// so that one is posted.
		if ((BaseApplication.statusRecord != null) && (BaseApplication.statusRecord.getStatus() == 2))
		{
			this.activity.handler.removeMessages(2);
			this.activity.handler.sendEmptyMessage(2);
		}
	}
}
