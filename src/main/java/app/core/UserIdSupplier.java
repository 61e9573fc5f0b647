package app.core;

import android.content.Context;

public final class UserIdSupplier implements Provider, TaskQuery {
    public final Object source;

    public UserIdSupplier(Object source) {
        this.source = source;
    }

    public UserIdSupplier(PreferencesHolder storageAccessor) {
        Preconditions2.checkNotNull(storageAccessor, "storageAccessor");
        this.source = storageAccessor;
        storageAccessor.getPreferences().getString("ad_id_key", null);
        getProviderUserId();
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

    public String getProviderUserId() {
        return ((PreferencesHolder) this.source).getPreferences().getString("provider_user_id", null);
    }
}
