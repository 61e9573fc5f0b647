/*
 * Wraps a platform AccessibilityNodeProvider. The no-argument constructor builds one of its own
 * nested providers, chosen by SDK level, and the other constructor adopts a provider the caller
 * passes in. The nested providers keep a back-reference to the wrapper in host, and each of their
 * callbacks only touches host and then reports nothing found or handled.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderCompat {
  public final AccessibilityNodeProvider provider;

  public AccessibilityNodeProviderCompat() {
    super();
    // addExtraDataToAccessibilityNodeInfo exists only from API 26, so the subclass that overrides
    // it is built only on 26 or newer; older devices get the base provider.
    if (Build.VERSION.SDK_INT >= 26) {
      this.provider = new Api26NodeProvider(this);
      return;
    }
    this.provider = new BaseNodeProvider(this);
  }

  public AccessibilityNodeProviderCompat(AccessibilityNodeProvider provider) {
    super();
    this.provider = provider;
  }

  public static class BaseNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat host;

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo (int rootVirtualViewId) {
             // getClass() dereferences host, so a null host fails here with a
             // NullPointerException; the null return means no node for any virtual view id.
             this.host.getClass();
             return null;
         }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
        String query,
        int rootVirtualViewId) {
      this.host.getClass();
      return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int rootVirtualViewId) {
      this.host.getClass();
      return null;
    }

    @Override
    public final boolean performAction(int rootVirtualViewId, int action, Bundle extras) {
      this.host.getClass();
      return false;
    }

    public BaseNodeProvider(
        AccessibilityNodeProviderCompat accessibilityNodeProviderCompat) {
      super();
      this.host = accessibilityNodeProviderCompat;
    }
  }

  public static final class Api26NodeProvider extends AccessibilityNodeProviderCompat.BaseNodeProvider {

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(
        int rootVirtualViewId,
        AccessibilityNodeInfo canonicalIdentity,
        String extraDataKey,
        Bundle extraAvatarValues) {
      this.host.getClass();
    }

    public Api26NodeProvider(
        AccessibilityNodeProviderCompat accessibilityNodeProviderCompat) {
      super(accessibilityNodeProviderCompat);
    }
  }
}
