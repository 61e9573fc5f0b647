/*
 * Passes every touch on the attached view to the touch receiver of the owner's overlay, when an
 * overlay is present.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.zzu;

public final class AdTouchListener
    implements View.OnTouchListener
{

    public final zzu owner;

    public AdTouchListener(zzu owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        OverlayHolder overlay = owner.ⁱ;
        if(overlay != null)
            overlay.touchReceiver.zzk(event);
        // Returning false leaves the touch for the view to handle as usual.
        return false;
    }

}
