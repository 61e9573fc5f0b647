/*
 * Shows a popup window. When animation is enabled and the anchor view has been laid out, it fades
 * the content in from transparent; otherwise the content appears at once, fully opaque.
 */
package app.core;
import androidx.core.view.ViewCompat;

public final class PopupShowRunnable implements Runnable {
    public final PopupWindowHolder popup;

    public PopupShowRunnable(PopupWindowHolder popupWindowHolder) {
        this.popup = popupWindowHolder;
    }

    @Override
    public final void run() {
        this.popup.popupWindow.showAtLocation(this.popup.parentView, 55, 0, 0);
        // A fade left over from an earlier run is cancelled first, so it cannot overwrite this
        // run's alpha.
        if (this.popup.animator != null) {
            this.popup.animator.cancelAnimation();
        }
        if (!this.popup.shouldAnimate || this.popup.anchorView == null || !this.popup.anchorView.isLaidOut()) {
            this.popup.parentView.setAlpha(1.0f);
            this.popup.parentView.setVisibility(0);
            return;
        }
        // The content starts transparent and becomes visible only when the fade actually starts.
        this.popup.parentView.setAlpha(0.0f);
        WeakViewAnimator weakViewAnimator = ViewCompat.animate(this.popup.parentView);
        weakViewAnimator.setAlpha(1.0f);
        this.popup.animator = weakViewAnimator;
        weakViewAnimator.setListener2(new AnimatorCallback() {

            @Override
            public final void onAnimationStart() {
                PopupShowRunnable.this.popup.parentView.setVisibility(0);
            }

            @Override
            public final void onAnimationEnd() {
                PopupShowRunnable.this.popup.parentView.setAlpha(1.0f);
                // Detaching the listener and clearing the field marks that no fade is running, so
                // the next run has nothing to cancel.
                PopupShowRunnable.this.popup.animator.setListener2(null);
                PopupShowRunnable.this.popup.animator = null;
            }
        });
    }
}
