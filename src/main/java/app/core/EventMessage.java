/*
 * A message whose payload_ holds one of several payload types, with payloadCase_ recording which
 * one: 2 event, 3 metric, 4 status, 7 trace, 8 log. Setting any of them replaces the previous
 * payload. config_ lies outside that choice, and its presence is tracked by bit 0 of bitField0_.
 * newMethod answers the base class's numbered requests with a byte flag, schema info, a new
 * instance, a builder or the shared default instance.
 */
package app.core;

public final class EventMessage extends ProtoMessageBase implements ProtoSchema {
	private static final EventMessage DEFAULT_INSTANCE;

	private int bitField0_;
	private int payloadCase_ = 0;
	private Object payload_;
	private ConfigPayload config_;
	private ExtraInfo extra_;

	@Override
	public final Object newMethod(int method) {
		// Subtracting 1 maps request 1 to case 0, request 3 to case 2 and so on up to 6. Request 2
		// and any unknown number throw a NullPointerException through throw null.
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects = new Object[]{
						"", "", "", "", EventPayload.class, MetricPayload.class, StatusPayload.class,
						ExtraPayload.class, "", TracePayload.class, LogPayload.class
				};
				String info = "";
				return new ProtoRawInfo(DEFAULT_INSTANCE, info, objects);
			case 3:
				return new EventMessage();
			case 4:
				return new EventMessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	public static void setEventPayload(EventMessage event, EventPayload eventPayload) {
		event.payload_ = eventPayload;
		event.payloadCase_ = 2;
	}

	public static void setMetricPayload(EventMessage event, MetricPayload metricPayload) {
		event.payload_ = metricPayload;
		event.payloadCase_ = 3;
	}

	public static void setTracePayload(EventMessage event, TracePayload tracePayload) {
		// getClass() throws a NullPointerException on a null payload before any field changes.
		tracePayload.getClass();
		event.payload_ = tracePayload;
		event.payloadCase_ = 7;
	}

	public static void setConfigPayload(EventMessage event, ConfigPayload configPayload) {
		// The same null check as for traces; unlike the payload setters, this one leaves payload_
		// and payloadCase_ alone.
		configPayload.getClass();
		event.config_ = configPayload;
		event.bitField0_ |= 1;
	}

	public static void setLogPayload(EventMessage event, LogPayload logPayload) {
		event.payload_ = logPayload;
		event.payloadCase_ = 8;
	}

	public static void setStatusPayload(EventMessage event, StatusPayload statusPayload) {
		event.payload_ = statusPayload;
		event.payloadCase_ = 4;
	}

	public static EventMessageBuilder newBuilder() {
		// Every builder starts from the shared default instance registered in the static block.
		return (EventMessageBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	static {
		DEFAULT_INSTANCE = new EventMessage();
		ProtoMessageBase.registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
	}
}
