/*
 * Read-only view of a function declaration: its receivers, return type, type and value parameters,
 * suspend flag, overridden functions and original, plus user data looked up by a typed key.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.Collection;
import java.util.List;

public interface FunctionDescriptor extends Declaration, Annotated, Copyable<FunctionDescriptor> {

    public interface UserDataKey<V> {
    }

    <V> V getUserData(UserDataKey<V> userDataKey);

    ReceiverParameter getExtensionReceiverParameter();

    boolean isSuspend();

    @Override
    KotlinType getReturnType();

    @Override
    FunctionDescriptor getOriginal();

    ReceiverParameter getDispatchReceiverParameter();

    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    List<ConsentSettings> getTypeParameters();

    List<ActionContext> getValueParameters();
}
