package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.Tutorial;

/** Help on the no-widgets warning: opens the tutorial at its first page. */
public final class HelpClickListener implements DialogInterface.OnClickListener {
    public final Info info;

    public HelpClickListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        info.startActivity(new Intent(info, Tutorial.class).putExtra("EXTRA_PAGE", 0));
    }
}
