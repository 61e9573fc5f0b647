/*
 * Abstract base that passes null to its BinderStub2 superclass constructor and holds a zero flags
 * constant.
 */
package app.core;

public abstract class BaseModule extends BinderStub2 implements ModuleService {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    protected BaseModule() {
        super(null);
    }
}
