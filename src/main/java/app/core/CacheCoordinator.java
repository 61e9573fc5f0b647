package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

import okio.FileSystem;
import okio.Path;

/**
 * Holds the file system, dispatcher and producer used to create a {@link PathCoordinator}
 * for a path on that file system.
 */
public final class CacheCoordinator<T> {
    /**
     * All fields are final and set once; the file system is the only argument checked for null.
     */
    public final FileSystem fileSystem;
    public final CacheDispatcher dispatcher;
    public final BinaryFunction<Path, FileSystem, PathCoordinator> coordinatorProducer;
    public final TagRepository state;

    public final CoordinatorScope scope;

    /**
     * @param fileSystem The file system used by coordinated caches.
     * @param scope The scope handed to the coordinator.
     */
    public CacheCoordinator(FileSystem fileSystem, CoordinatorScope scope) {
        // Dispatcher and producer are always the defaults, because the constructor has no
        // parameters for them.
        CacheDispatcher dispatcher2;
        CoordinatorProducer coordinatorProducer;
        dispatcher2 = CacheDispatcher.DEFAULT;
        coordinatorProducer = CoordinatorProducer.DEFAULT;
        Intrinsics.checkNotNull(fileSystem, "fileSystem");
        Intrinsics.checkNotNull(coordinatorProducer, "coordinatorProducer");
        this.fileSystem = fileSystem;
        this.dispatcher = dispatcher2;
        this.coordinatorProducer = coordinatorProducer;
        // A null scope is stored as given.
        this.scope = scope;
        // The state is created lazily through the registry, and this instance is handed to the
        // initializer.
        this.state = GlobalRegistry.lazy(new LazyInitializer(1, this));
    }

    /**
     * Shared by all instances, and it keeps entries in insertion order.
     */
    public static final LinkedHashSet openPaths = new LinkedHashSet();
    public static final CoordinatorLock sharedLock = new CoordinatorLock();
}
