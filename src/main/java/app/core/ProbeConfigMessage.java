/*
 * A message whose newMethod answers the base class's numbered requests: 1 returns byte 1, 3 the
 * schema info, 4 a new instance, 5 an ExtendedWrapper, and 6 the default instance registered in
 * the static block. Request 2 and any unknown number throw a NullPointerException.
 */
package app.core;

public final class ProbeConfigMessage extends ProtoMessageBase implements ProtoSchema {
	private static final ProbeConfigMessage DEFAULT_INSTANCE;

	private int bitField0_;
	private int valueCase_;

	@Override
	public final Object newMethod(int method) {
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects = new Object[]{"", "", ProtoFieldNames.NAME};
				String info = "";
				return new ProtoRawInfo(DEFAULT_INSTANCE, info, objects);
			case 3:
				return new ProbeConfigMessage();
			case 4:
				return new ExtendedWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	static {
		DEFAULT_INSTANCE = new ProbeConfigMessage();
		ProtoMessageBase.registerDefaultInstance(ProbeConfigMessage.class, DEFAULT_INSTANCE);
	}
}
