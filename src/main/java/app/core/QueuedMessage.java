/*
 * Immutable record of a timestamp in milliseconds and a FailureReason. FailureReason exposes codes
 * 0 to 6 through getCode, in declaration order. The nested Builder starts at timestamp 0 with
 * REASON_UNKNOWN, and the static initializer sets MAX_AGE to 0.
 */
package app.core;

public final class QueuedMessage {
	public static final int MAX_AGE;
	public final long timestampMs;
	public final QueuedMessage.FailureReason reason;

	static {
		MAX_AGE = 0;
		new QueuedMessage.Builder();
	}

	public QueuedMessage(long timeMs, QueuedMessage.FailureReason reason) {
		this.timestampMs = timeMs;
		this.reason = reason;
	}

	public static enum FailureReason implements ProtoEnum {
		REASON_UNKNOWN(0),
		MESSAGE_TOO_OLD(1),
		CACHE_FULL(2),
		PAYLOAD_TOO_BIG(3),
		MAX_RETRIES_REACHED(4),
		INVALID_PAYLOD(5),
		SERVER_ERROR(6);

		public final int code;

		FailureReason(int code) {
			this.code = code;
		}

		@Override
		public final int getCode() {
			return this.code;
		}
	}

	public static final class Builder {
		public long timestampMs = 0;
		public QueuedMessage.FailureReason reason;

		public Builder() {
			this.reason = QueuedMessage.FailureReason.REASON_UNKNOWN;
		}
	}
}
