package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.sonyericsson.digitalclockwidget2.Info;

/** OK on the Huawei warning: opens the system's protected apps screen. */
public final class HuaweiProtectListener implements DialogInterface.OnClickListener {
    public final Info info;

    public HuaweiProtectListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            info.startActivity(new Intent("huawei.intent.action.HSM_PROTECTED_APPS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
