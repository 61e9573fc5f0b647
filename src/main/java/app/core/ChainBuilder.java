/*
 * Builds a CompositeMessageInfoFactory from the default info source and a shared static
 * ChainHelper, after forcing the registry and charset holder classes to load.
 */
package app.core;

import java.nio.charset.Charset;

public final class ChainBuilder {

	public static final ChainHelper HELPER = new ChainHelper();

	public final CompositeMessageInfoFactory factory;

	public ChainBuilder() {
		// Reading these static fields makes sure their classes are initialized.
		MessageRegistry registry = MessageRegistry.INSTANCE;
		CompositeMessageInfoFactory infoFactory = new CompositeMessageInfoFactory( new MessageInfoSource[]{ DefaultInfos.INSTANCE, HELPER } );
		Charset charset = TextCharsets.DEFAULT_CHARSET;
		this.factory = infoFactory;
	}
}
