/*
 * Serves one untyped source in two roles. get reads a Context from the source as a ContextHolder,
 * rejects a null context and builds a component from it. accept reads through the source as a
 * TaskHost and then runs the given TaskItem. Each method casts the source to a different type, so
 * calling the one whose type the source lacks throws ClassCastException.
 */
package app.core;

import android.content.Context;

/**
 * A piece set apart from UserIdSupplier.java: a Provider and a TaskQuery of the ads SDK that stood
 * in the same file under one untyped source. Their types are internals of the ads SDK, which is
 * not served and not rebuilt here.
 */
final class UserIdSupplierAdsPiece implements Provider, TaskQuery {
    public final Object source;

    public UserIdSupplierAdsPiece(Object source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.source).context;
        Preconditions2.checkNotNull(context, "appContext");
        return ComponentFactory.create(new ComponentKey(Defaults.INSTANCE), new ContextFactory(0, context));
    }

    @Override
    public void accept(Object obj) {
        TaskItem taskItem = (TaskItem) obj;
        int mode = TaskSettings.mode;
        TaskPublisher publisher = ((TaskHost) this.source).publisher;
        taskItem.execute();
    }
}
