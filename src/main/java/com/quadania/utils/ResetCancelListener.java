/*
 * Dialog button listener that reports a declined reset to Info through onResetComplete, whatever
 * dialog or button index is passed.
 */
package com.quadania.utils;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** "No" on the reset question: the settings screen is enabled again, nothing is reset. */
public final class ResetCancelListener implements DialogInterface.OnClickListener
{
	public final Info info;

	public ResetCancelListener(Info info)
	{
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		info.onResetComplete(2, false);
	}
}
