package co.valvilio.core.messaging;

import android.content.BroadcastReceiver;

/** A receiver of the messages sent inside the process through LocalMessagesManager. */
public abstract class LocalMessageReceiver extends BroadcastReceiver {
}
