/*
 * Passes animation settings to a View's animator while holding the view only through a weak
 * reference, so the view can still be collected. Each method looks the view up again and does
 * nothing once it is gone.
 */
package app.core;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {
    public final WeakReference<View> viewRef;

    public WeakViewAnimator(View view) {
        viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float f) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(f);
        }
    }

    public final void cancelAnimation() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long j) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(j);
        }
    }

    public final void setListener2(AnimatorListener animatorListener) {
        View view = viewRef.get();
        if (view != null) {
            if (animatorListener != null) {
                // A non-null listener is wrapped in a ListenerAdapter together with the view. Null
                // clears the animator's listener.
                view.animate().setListener(new ListenerAdapter(animatorListener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float f) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(f);
        }
    }
    
}
