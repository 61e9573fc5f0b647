/*
 * Supplies TaggedListParser instances: createParser builds one for a given request and callback,
 * and createDefaultParser builds one with the no-argument constructor.
 */
package app.core;

@Deprecated
public final class ParserFactory implements ConfigParserFactory {
    @Override // app.core.ConfigParserFactory
    public final ParsingDataLoader.Parser<TaggedListConfig> createParser(final TaggedListRequest value, final TaggedListCallback callback) {
        return new TaggedListParser(value, callback);
    }

    @Override // app.core.ConfigParserFactory
    public final ParsingDataLoader.Parser<TaggedListConfig> createDefaultParser() {
        return new TaggedListParser();
    }
}
