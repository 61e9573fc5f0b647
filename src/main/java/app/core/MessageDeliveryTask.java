/*
 * Runnable that dispatches one message on whatever thread runs it.
 */
package app.core;

public final class MessageDeliveryTask implements Runnable {

	public final DeliveryMessage message;

	public MessageDeliveryTask( DeliveryMessage deliveryMessage ) {
		this.message = deliveryMessage;
	}

	@Override
	public final void run() {
		DeliveryMessage deliveryMessage = this.message;
		try {
			MessageDispatcher.dispatch( deliveryMessage );
		} catch ( DeliveryException e ) {
			Logger.error( "Unexpected error delivering message on external thread.", e );
			throw new RuntimeException( e );
		}
	}
}
