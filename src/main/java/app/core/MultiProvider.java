/*
 * One Supplier class serving two object graphs, chosen by kind: kind 0 builds an AdRequestBuilder
 * from a Context, a set union and an ad request object, and any other kind builds a
 * SettingsSession from a settings store, clock, validated default config, time value and tab
 * session factory. The three source fields are cast differently per kind, so they must have the
 * types that kind expects, or get throws ClassCastException.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.core.util.Supplier;

import android.content.Context;

import java.util.Set;

public final class MultiProvider implements Supplier {
    public final int kind;
    public final Provider3 contextSource;
    public final GenericMarker setSource;
    public final GenericMarker osSource;
    
    public MultiProvider(GenericMarker contextSource, GenericMarker setSource, GenericMarker osSource, final int kind) {
        this.kind = kind;
        this.contextSource = contextSource;
        this.setSource = setSource;
        this.osSource = osSource;
    }
    
    @Override
    public final Object get() {
        // Every kind other than 0, negative values included, takes the settings-session branch.
        switch (kind) {
            case 0: {
                Context context = (Context) contextSource.get();
                Set set = ((SetUnion) setSource).union();
                AdRequestInfo requestInfo = ((AdObjectProvider) osSource).getAdObject();
                return new AdRequestBuilder(context, set, requestInfo);
            }
            default: {
                SettingsStore settingsStore = ((ContextSourceProvider) contextSource).create();
                Clock clock = (Clock) ((Provider2) setSource).get();
                SettingsConfig config = Defaults.defaults;
                Checks.requireValid(config);
                TabSessionFactory sessionFactory = (TabSessionFactory) ((Provider2) osSource).get();
                // The Long from TimeSource.INSTANCE is fetched on every call, not kept in this
                // object.
                return new SettingsSession(settingsStore, (Long) TimeSource.INSTANCE.get(), clock, config, sessionFactory);
            }
        }
    }
}
