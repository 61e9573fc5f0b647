/*
 * GeneratedMessage subclass whose newInstance serves several requests from one switch on the
 * normalized code: 0 gives byte 1, 2 a RawMessageInfo over DEFAULT_INSTANCE, 3 a new message, 4 a
 * builder, 5 the default instance, and 6 the shared parser. Other codes throw
 * NullPointerException.
 */
package app.core;

public final class SettingsMessage extends GeneratedMessage implements ConfigurableTask {
	private static volatile Parser cachedParser;
	private static final SettingsMessage DEFAULT_INSTANCE;
	private int version_;
	private int mode_;
	private int level_;
	private long startTimeMs_;
	private long endTimeMs_;

	@Override
	public final Object newInstance(int flagCheck, GeneratedMessage builder) {
		int method = StringUtils3.normalizeMethod(flagCheck);
		Object obj;
		switch(method) {
			case 0:
				obj = (byte) 1;
				break;
			case 2:
				String info = "";
				Object[] objects = new Object[]{"", "", SettingsInfo.INFO, "", "", ""};
				obj = new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
				break;
			case 3:
				obj = new SettingsMessage();
				break;
			case 4:
				obj = new SettingsMessageBuilder(DEFAULT_INSTANCE);
				break;
			case 5:
				obj = DEFAULT_INSTANCE;
				break;
			case 6:
				// Double-checked creation: the volatile field is re-read under the class lock, so
				// only one LazyParser is ever stored.
				obj = cachedParser;
				if (obj == null) {
					synchronized (SettingsMessage.class) {
						obj = cachedParser;
						if (obj == null) {
							obj = new LazyParser();
							cachedParser = (Parser) obj;
						}
					}
				}
				break;
			default:
				throw null;
		}
		return obj;
	}

	static {
		DEFAULT_INSTANCE = new SettingsMessage();
		GeneratedMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
	}
}
