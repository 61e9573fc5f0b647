/*
 * Asks the task SDK to reschedule its tasks. run makes sure the SDK component is initialized, tags
 * a bundle with the RESCHEDULE_TASKS execution type and attaches the application context. It then
 * hands the bundle to ExecutingJobService.u2cb when the platform supports JobScheduler, or
 * otherwise starts TaskSdkService with the bundle as intent extras.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.raltatia.sdk.data.task.ExecutingJobService;
import com.raltatia.sdk.data.task.TaskSdkService;

public final class RescheduleTasksRunnable implements Runnable {
    public final Context context;

    public RescheduleTasksRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        IntentFilter intentFilter = RescheduleReceiver.intentFilter;
        Context context = this.context;
        // Throws if the stored context is null, before any SDK work starts.
        Intrinsics.checkNotNullParameter(context, "$context");
        SdkComponent sdkComponent = ApplicationHolder.sdkComponent;
        sdkComponent.ensureInitialized();
        Bundle bundle = new Bundle();
        ResolutionUtils.putExecutionType(bundle, ExecutionType.RESCHEDULE_TASKS);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        sdkComponent.attachContext(applicationContext);
        if (sdkComponent.getPlatformInfo().supportsJobScheduler()) {
            int i = ExecutingJobService.jH;
            ExecutingJobService.u2cb.ˊ(context, bundle);
            return;
        }
        int i2 = TaskSdkService.xA;
        Intent intent = new Intent(context, TaskSdkService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }
}
