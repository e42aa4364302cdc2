/*
 * Waits for the shared statusRecord to leave -1, polling every 200 ms and stopping once the
 * activity is destroyed, then turns the status into a message: 2 sends what 2, 3 sends what 7, 0
 * and 1 send what 6, and any other value sends nothing.
 */
package cyrabex.qmm.account;

import cyrabex.qmm.object.BaseApplication;

final class ConfirmLoginResultDispatcher implements Runnable
{
	final ConfirmLoginActivity activity;

	ConfirmLoginResultDispatcher(ConfirmLoginActivity activity)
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
				// An interrupt is only printed, and the loop keeps waiting.
				e.printStackTrace();
			}
		}

		switch (BaseApplication.statusRecord.getStatus())
		{
		default:
			break;
		case 2:
			// Removing queued what-2 messages first leaves one pending, even if onResult has
			// already posted one.
			this.activity.handler.removeMessages(2);
			this.activity.handler.sendEmptyMessage(2);
			break;
		case 3:
			this.activity.handler.sendEmptyMessage(7);
			break;
		case 0:
		case 1:
			this.activity.handler.sendEmptyMessage(6);
		}
	}
}
