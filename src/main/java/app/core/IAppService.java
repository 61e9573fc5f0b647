/*
 * Marker for a binder interface; declares nothing beyond IInterface.
 */
package app.core;

import android.os.IInterface;

public interface IAppService extends IInterface {}
