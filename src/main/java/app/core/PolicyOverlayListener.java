/*
 * Action handler that tears down a native ad policy validator overlay. It hides the ad's view,
 * detaches it from the window manager, destroys the ad and unregisters the overlay's scroll
 * listener from the anchor view.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.Map;

public final class PolicyOverlayListener implements ActionHandler {
   public final OverlayState listener;
   public final WindowManager windowManager;
   public final View anchorView;

   public PolicyOverlayListener(View anchorView, WindowManager windowManager, OverlayState listener) {
      this.listener = listener;
      this.windowManager = windowManager;
      this.anchorView = anchorView;
   }

   @Override
   public final void handle(Object target, Map params) {
      AdConfig ad = (AdConfig)target;
      zzo.zze("Hide native ad policy validator overlay.");
      ad.getView().setVisibility(8);
      // Only an attached view has a window token, so removal is skipped for a view that was never
      // added to the window.
      if (ad.getView().getWindowToken() != null) {
         View view = ad.getView();
         this.windowManager.removeView(view);
      }

      ad.destroy();
      ViewTreeObserver observer = this.anchorView.getViewTreeObserver();
      OverlayState state = this.listener;
      // A ViewTreeObserver that is no longer alive must not be used, so the listener is removed
      // only while the observer is alive.
      if (state.scrollListener != null && observer != null && observer.isAlive()) {
         observer.removeOnScrollChangedListener(state.scrollListener);
      }

   }
}
