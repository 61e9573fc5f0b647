/*
 * Abstract contract for a holder of a title, a subtitle, a custom view and menu objects.
 * Subclasses supply all of these, and the base only stores an owner object and a title-optional
 * hint.
 */
package app.core;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.u2bb;

public abstract class MenuHolder {
    public Object owner;
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract u2bb getMenuBuilder();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleResId(int i);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleResId(int i);

    public void setTitleOptionalHint(boolean z) {
        this.titleOptional = z;
    }

    /**
     * Returns false here whatever hint was stored, so a subclass must override this to report the
     * hint.
     */
    public boolean isTitleOptional() {
        return false;
    }
}
