/*
 * Wraps the NewSDKSettingsToSave constructor as a one-argument function object, so a parsed
 * SDKSettings can be mapped straight into a save action. The name, owner and signature overrides
 * describe that constructor for reflection, and the single INSTANCE is shared.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.models.settings.SDKSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

public final class NewSettingsToSaveFactory extends FunctionReference
        implements Function1 {
    public static final NewSettingsToSaveFactory INSTANCE;

    @NotNull
    @Override
    public final String getName() {
        return "<init>";
    }

    @NotNull
    @Override
    public final KDeclarationContainer getOwner() {
        return new ClassReference(SDKSettingsResponseAction.NewSDKSettingsToSave.class);
    }

    @NotNull
    @Override
    public final String getSignature() {
        // JVM descriptor of the constructor: one SDKSettings parameter and a void return.
        return "<init>(Lcom/elnezo/cuebiqsdk/models/settings/SDKSettings;)V";
    }

    @NotNull
    public final SDKSettingsResponseAction.NewSDKSettingsToSave invoke(@NotNull SDKSettings settings) {
        return new SDKSettingsResponseAction.NewSDKSettingsToSave(settings);
    }

    @Override
    public Object invoke(Object settings) {
        // Untyped bridge for Function1 callers; an argument that is not an SDKSettings fails here
        // with ClassCastException.
        return invoke((SDKSettings) settings);
    }

    public NewSettingsToSaveFactory() {
        super(1);
    }

    static {
        NewSettingsToSaveFactory instance = new NewSettingsToSaveFactory();
        INSTANCE = instance;
    }
}
