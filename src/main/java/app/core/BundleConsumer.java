/*
 * Consumer whose kind picks the action: kind 0 stores the string under "action" in a TabBuilder
 * target, and any other kind puts it into a Bundle target under "deeplinkUrl". The target must be
 * of the matching type, or the cast throws ClassCastException.
 */
package app.core;

import android.os.Bundle;

import java.util.function.Consumer;

public final class BundleConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public BundleConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                ((TabBuilder) target).put("action", (String) value);
                break;
            default:
                Bundle bundle = (Bundle) target;
                String deeplinkUrl = (String) value;
                DeeplinkTarget deeplinkTarget = DeeplinkTargets.INSTANCE;

                bundle.putString("deeplinkUrl", deeplinkUrl);
                break;
        }
    }
}
