/*
 * Deferred action whose behaviour is chosen by switchId. Id 0 wraps the target CallHost in a
 * NonSuspendingCaller. Any other id removes the target CacheCoordinator's path from the shared
 * active-path set and returns UnitValue.INSTANCE.
 */
package app.core;

import okio.Path;

public final class LazyFactory extends d01 implements u90 {
    public final int switchId;
    public final Object target;

    public LazyFactory(int i, Object obj) {
        super(0);
        this.switchId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                return new CallHost.NonSuspendingCaller<>((CallHost) this.target);
            default:
                PathLock lock = CacheCoordinator.activePathsLock;
                CacheCoordinator cacheCoordinator = (CacheCoordinator) this.target;
                // The lock guards activePaths, which is a static set shared by every coordinator.
                synchronized (lock) {
                    String path = ((Path) cacheCoordinator.lazyPath.getValue()).toString();
                    CacheCoordinator.activePaths.remove(path);
                }
                return UnitValue.INSTANCE;
        }
    }
}
