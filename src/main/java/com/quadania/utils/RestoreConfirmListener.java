/*
 * Dialog button listener that starts the held RestoreTask on click, whatever dialog or button
 * raised it.
 */
package com.quadania.utils;

import android.content.DialogInterface;

/** "Yes" on the restore question: the restore runs. */
public final class RestoreConfirmListener implements DialogInterface.OnClickListener
{
	public final BackupRestoreUtils.RestoreTask task;

	public RestoreConfirmListener(BackupRestoreUtils.RestoreTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		task.execute();
	}
}
