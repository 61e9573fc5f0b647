/*
 * On Samsung devices that expose the alarm content provider, watches AlarmHelper.ALARM_URI and
 * broadcasts tick intents when alarms change, so the widget and the activity refresh. The
 * content-trigger JobInfo is built once in the static block. scheduleJob registers it only if no
 * job with id 5337 is pending, and each run rebroadcasts and registers the job again.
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
import android.os.Handler;

import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;

import java.util.List;

import app.core.AlarmHelper;
import app.core.ContentTriggers;
import app.core.CrashReporter;
import app.core.JobApiSupport;
import app.core.JobBuilderDefaults;
import app.core.JobBuilderSupport;
import app.core.JobInfoHelper;
import app.core.SystemServices;

@TargetApi(28)
public class SamsungAlarmJob extends JobService
{
	/**
	 * Process-wide cache of the provider lookup; providerChecked becomes true only after a lookup
	 * finishes without throwing.
	 */
	public static boolean providerAvailable = false;
	public static boolean providerChecked = false;
	public JobParameters params;
	public final Handler handler = new Handler();
	public static final JobInfo jobInfo;

	static
	{
		final JobInfo.Builder builder = new JobInfo.Builder(5337, new ComponentName("com.sonyericsson.digitalclockwidget2", SamsungAlarmJob.class.getName()));
		JobApiSupport.prepare();
		JobBuilderSupport.addContentTrigger(builder, ContentTriggers.forUri(AlarmHelper.ALARM_URI));
		JobBuilderDefaults.apply(builder);
		JobInfoHelper.applyContentTriggerDelay(builder);
		jobInfo = builder.build();
	}

	public static void scheduleJob(Context context)
	{
		if (AlarmHelper.isSamsungDevice())
		{
			if (!providerChecked)
			{
				try
				{
					// resolveContentProvider returns null when no provider owns the URI's
					// authority. If the lookup throws, providerChecked stays false so the next
					// call retries, and providerAvailable keeps its earlier value.
					providerAvailable = context.getPackageManager().resolveContentProvider(AlarmHelper.ALARM_URI.getAuthority(), 0) != null;
					providerChecked = true;
				}
				catch (Exception ignored)
				{
				}
			}
			if (providerAvailable)
			{
				try
				{
					final List<JobInfo> jobs = ((JobScheduler) SystemServices.getJobScheduler(context)).getAllPendingJobs();
					if (jobs != null)
					{
						for (int i = 0; i < jobs.size(); i++)
						{
							if (jobs.get(i).getId() == 5337) // job already scheduled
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
	}

	@Override
	public final boolean onStartJob(JobParameters js)
	{
		params = js;
		handler.post(tickTask);
		// Returning true means the job keeps running asynchronously; tickTask ends it with
		// jobFinished on the handler's thread.
		return true;
	}

	@Override
	public final boolean onStopJob(JobParameters params)
	{
		handler.removeCallbacks(tickTask);
		// No retry is requested, and any pending tick is cancelled.
		return false;
	}

	public final Runnable tickTask = new Runnable()
	{
		@Override
		public final void run()
		{
			sendBroadcast(new Intent(SamsungAlarmJob.this, AdditionalReceiver.class).setAction("com.quadania.digitalclockxperia.TICK"));
			sendBroadcast(new Intent("com.quadania.digitalclockxperia.TICK_ACTVY").setPackage("com.sonyericsson.digitalclockwidget2"));
			// reschedule so the next alarm change triggers the job again
			((JobScheduler) SystemServices.getJobScheduler(SamsungAlarmJob.this)).schedule(jobInfo);
			// Passing false means the run is not rescheduled through backoff; the schedule call
			// above does the re-registration instead.
			jobFinished(params, false);
		}
	};

}
