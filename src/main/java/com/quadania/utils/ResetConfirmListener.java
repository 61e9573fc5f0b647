/*
 * Dialog button listener that starts the held ResetPreferencesTask on click, without looking at
 * the dialog or the button.
 */
package com.quadania.utils;

import android.content.DialogInterface;

/** "Yes" on the reset question: the settings are reset. */
public final class ResetConfirmListener implements DialogInterface.OnClickListener
{
	public final BackupRestoreUtils.ResetPreferencesTask task;

	public ResetConfirmListener(BackupRestoreUtils.ResetPreferencesTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		task.execute();
	}
}
