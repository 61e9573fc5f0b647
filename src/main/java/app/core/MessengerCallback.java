/*
 * Contract for connecting a Messenger together with a ServiceConnectionCallback.
 */
package app.core;

import android.os.Messenger;

public interface MessengerCallback {
   void connect(Messenger messenger, ServiceConnectionCallback callback);
}
