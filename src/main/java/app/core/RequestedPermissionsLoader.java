/*
 * Returns, as a list, the permissions the app's own package requests that are currently granted. A
 * failed package lookup or missing permission arrays yields an empty list.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Callable that lists the app's requested permissions that are currently granted. */
public final class RequestedPermissionsLoader implements Callable {

  public final PermissionOwner owner;

  public RequestedPermissionsLoader(PermissionOwner owner) {
    this.owner = owner;
  }

  @Override
  public final Object call() {
    Context context = ContextUtils.getContext(owner.context);
    ArrayList permissions = new ArrayList<String>();

    PackageInfo info;
    try {
      // 4096 is PackageManager.GET_PERMISSIONS, which fills in the requestedPermissions arrays.
      info = PackageInfoProvider.getInstance(context).getPackageInfo(4096, context.getApplicationInfo().packageName);
    } catch (PackageManager.NameNotFoundException unused) {
      return permissions;
    }

    if (info.requestedPermissions == null || info.requestedPermissionsFlags == null) {
      return permissions;
    }

    // The name and flag arrays are parallel by index. With names [A, B] and flags [3, 1], only A
    // is kept, since 3 & 2 is 2 and 1 & 2 is 0.
    for (int i = 0; i < info.requestedPermissions.length; ++i) {
      if ((info.requestedPermissionsFlags[i] & 2) != 0) { // REQUESTED_PERMISSION_GRANTED
        permissions.add(info.requestedPermissions[i]);
      }
    }

    return permissions;
  }
}
