package co.valvilio.com.evernote.android.job.v21;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import co.valvilio.com.evernote.android.job.Job;
import co.valvilio.com.evernote.android.job.JobManager;
import co.valvilio.com.evernote.android.job.JobProxy;
import co.valvilio.com.evernote.android.job.JobRequest;
import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The service to execute the jobs on {@link Build.VERSION_CODES#LOLLIPOP}
 * and up.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlatformJobService extends JobService {
    private static char[] keyTable = new char[]{};

    private static long keySeed = 192879381908092682L;

    private static final ILogger logger = new Logger(decodeString('\u0000', 18, 57).intern());

    private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            final int jobId = params.getJobId();
            final JobProxy.Common common = new JobProxy.Common(PlatformJobService.this, jobId);
            final JobRequest request = common.getPendingRequest(true);


            if (request != null) {
                EXECUTOR_SERVICE.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            common.executeJobRequest(request);
                        } catch (Throwable ex) {
                            CaughtExceptionManager.handleException(ex);
                            logger.e(ex);
                        } finally {
                            jobFinished(params, false);
                        }
                    }
                });
                return true;
            }
        }catch (Throwable ex){

            CaughtExceptionManager.handleException(ex);

        }
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters parameters) {
        try {
            final Job job = JobManager.instance().getJob(parameters.getJobId());

            if (job == null) {
                logger.d(decodeString('\u0000', 34, 23).intern(), parameters.getJobId());
                return false;
            }

            job.cancel();
            logger.d(decodeString('\u182f', 23, 0).intern(), job);

        } catch (Throwable ex) {
            CaughtExceptionManager.handleException(ex);
        }
        return false;
    }


    // Decodes an obfuscated string stored in keyTable, starting at chunkSize.
    private static String decodeString(char key, int keyCharCount, int chunkSize) {
        char[] keyChars = new char[keyCharCount];
        for (int i = 0; i < keyCharCount; ++i) {
            keyChars[i] = (char) (PlatformJobService.keyTable[i + chunkSize] ^ (PlatformJobService.keySeed * i ^ key));
        }
        return new String(keyChars);
    }

}
