/*
 * Kotlin one-argument function that gets the platform TopicsManager for the stored context and
 * returns it wrapped in a new TopicsManagerWrapper.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsManagerProvider extends Lambda implements Function1 {
    public final Context context;

    public TopicsManagerProvider(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is only cast and null-checked; TopicsManager.get uses the context given to
        // the constructor. A non-Context argument throws ClassCastException.
        Intrinsics.checkNotNull((Context) obj, "it");
        TopicsManager topicsManager = TopicsManager.get(this.context);
        Intrinsics.checkExpressionValueIsNotNull(topicsManager, "get(context)");
        return new TopicsManagerWrapper(topicsManager);
    }
}
