/*
 * Dialog click handler that, for any button, calls finishRestore with notificationPosted false,
 * which re-enables the restore screen without saving settings or closing it.
 */
package com.quadania.utils;

import android.content.DialogInterface;

public final class RestoreOptionsClickListener implements DialogInterface.OnClickListener
{
	public final RestoreOptions options;

	public RestoreOptionsClickListener(RestoreOptions options)
	{
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		options.finishRestore(1, false);
	}
}
