/*
 * Builds one method descriptor named clone for the owner, with PUBLIC visibility, OPEN modality
 * and two empty lists, and returns it as a one-element list.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;

import java.util.List;

/** Provides the synthesized {@code clone} function of its owner. */
public final class CloneFunctionProvider extends DescriptorBase {
  public static final Name CLONE_NAME = Name.identifier("clone");

  public CloneFunctionProvider(Container container, FunctionOwner owner) {
    super(container, owner);
  }

  @Override
  public final List<MemberDescriptor> createDescriptors() {
    // Each call to createDescriptors creates a new descriptor, so repeated calls return distinct
    // objects.
    JavaMethodDescriptor descriptor =
        JavaMethodDescriptor.createJavaMethod(
            owner,
            Annotations.Companion.EMPTY,
            CLONE_NAME,
            CallableMember.Kind.DECLARATION,
            SourceElements.INSTANCE);

    descriptor.initialize(
        null,
        owner.getReturnType(),
        EmptyList.INSTANCE,
        EmptyList.INSTANCE,
        Descriptors.typeOf(owner).asType(),
        Modality.OPEN,
        Visibilities.PUBLIC);

    return ListUtils.singletonList(descriptor);
  }
}
