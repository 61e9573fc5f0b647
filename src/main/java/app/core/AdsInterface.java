/*
 * Binder-backed ads interface that adds no methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface AdsInterface extends IInterface {

}
