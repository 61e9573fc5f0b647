/*
 * Watches the system setting for the next formatted alarm on MIUI and, when it changes, broadcasts
 * tick intents so the widget and the activity refresh. One JobInfo with a content-URI trigger is
 * built once in the static block. scheduleJob registers it unless a job with the same id is
 * already pending. Each run rebroadcasts and then registers the job again, because a
 * content-trigger job fires once per scheduling.
 */
package com.quadania.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;

import java.util.List;

import app.core.ContentTriggers;
import app.core.CrashReporter;
import app.core.JobApiSupport;
import app.core.JobBuilderDefaults;
import app.core.JobBuilderSupport;
import app.core.JobInfoHelper;
import app.core.MiuiHelper;
import app.core.SystemServices;
import app.core.WeatherSettings;

@TargetApi(28)
public class MiuiAlarmJob extends JobService
{
	public JobParameters params;
	public final Handler handler = new Handler();
	public static final JobInfo jobInfo;

	static
	{
		final Uri nextAlarmUri = Settings.System.getUriFor("next_alarm_clock_formatted");

		// Job id 5338 must match the id checked in scheduleJob, and the component package must be
		// this app's own for the scheduler to resolve the service.
		final JobInfo.Builder builder = new JobInfo.Builder(5338, new ComponentName("com.sonyericsson.digitalclockwidget2", MiuiAlarmJob.class.getName()));
		JobApiSupport.prepare();
		JobBuilderSupport.addContentTrigger(builder, ContentTriggers.forUri(nextAlarmUri));
		JobBuilderDefaults.apply(builder);
		JobInfoHelper.applyContentTriggerDelay(builder);
		jobInfo = builder.build();
	}

	public static void scheduleJob(Context context)
	{
		// The miuiAlarmFix preference defaults to true, so scheduling happens unless it was
		// explicitly turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && MiuiHelper.isMiui() && WeatherSettings.getWeatherPrefs(context).getBoolean("miuiAlarmFix", true))
		{
			try
			{
				final List<JobInfo> jobs = ((JobScheduler) SystemServices.getJobScheduler(context)).getAllPendingJobs();
				if (jobs != null)
				{
					for (int i = 0; i < jobs.size(); i++)
					{
						if (jobs.get(i).getId() == 5338) // job already scheduled
							return;
					}
				}
				((JobScheduler) SystemServices.getJobScheduler(context)).schedule(jobInfo);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				CrashReporter.recordException(e);
			}
		}
	}

	@Override
	public final boolean onStartJob(JobParameters js)
	{
		params = js;
		handler.post(tickTask);
		// Returning true tells the scheduler that the work continues on the handler, so tickTask
		// must later call jobFinished.
		return true;
	}

	@Override
	public final boolean onStopJob(JobParameters params)
	{
		handler.removeCallbacks(tickTask);
		// Returning false asks for no retry, and removing the callback drops a tick that has not
		// run yet.
		return false;
	}

	public final Runnable tickTask = new Runnable()
	{
		@Override
		public final void run()
		{
			sendBroadcast(new Intent(MiuiAlarmJob.this, AdditionalReceiver.class).setAction("com.quadania.digitalclockxperia.TICK"));
			sendBroadcast(new Intent("com.quadania.digitalclockxperia.TICK_ACTVY").setPackage("com.sonyericsson.digitalclockwidget2"));
			// reschedule so the next alarm change triggers the job again
			((JobScheduler) SystemServices.getJobScheduler(MiuiAlarmJob.this)).schedule(jobInfo);
			jobFinished(params, false);
		}
	};
}
