/*
 * Tells whether the device is on external power by reading the sticky battery-changed broadcast.
 * It also serves as an event callback whose value comes from DeviceChecks for its context.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class PowerPluggedChecker implements EventCallback {
  public final Context context;

  public PowerPluggedChecker(Context context, int mode) {
    // Mode 1 skips the null check on context; any other mode rejects a null context.
    switch (mode) {
      case 1:
        this.context = context;
        return;
      default:
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        return;
    }
  }

  @Override
  public Object getValue() {
    return DeviceChecks.forContext(context);
  }

  public boolean isCharging() {
    Intent registerReceiver;
    // On API 33 and above the call goes through ReceiverCompat. Passing a null receiver on the
    // older path only returns the last sticky intent and registers nothing.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver = ReceiverCompat.registerReceiver(context, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }
    else {
      registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }
    // plugged values 1, 2 and 4 count as charging. 3, 5, any other value, and a missing intent,
    // read as -1, count as not charging.
    int status = registerReceiver != null ? registerReceiver.getIntExtra("plugged", -1) : -1;
    switch(status){
      case 1:
        return true;
      case 2:
        return true;
      case 3:
        return false;
      case 4:
        return true;
      case 5:
        return false;
      default:
        return false;
    }
  }
}
