/*
 * Marker interface that makes a remote service type an Android IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
