/*
 * Sets a job's content-trigger maximum delay to 3300 milliseconds on the given builder.
 */
package app.core;

import android.app.job.JobInfo;

public final class JobInfoHelper {

	public static void applyContentTriggerDelay( JobInfo.Builder builder) {
		builder.setTriggerContentMaxDelay( 3300L);
	}
}
