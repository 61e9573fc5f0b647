package app.core;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public interface ContentRepository {

    ChainStep fetch(FetchRequest request, FetchOptions options);

    Collection<ContentItem> list(ContentQuery query, Function1<? super FetchRequest, Boolean> predicate);

    final class DefaultImpls {
        // Bit 0 of mask means the query was omitted and the default one applies.
        public static Collection listWithDefaults(ContentRepository repository, ContentQuery query, int mask) {
            ContentQuery actualQuery = (mask & 1) != 0 ? ContentQuery.DEFAULT : query;
            return repository.list(actualQuery, ContentTypes.Filters.ALL);
        }
    }
}
