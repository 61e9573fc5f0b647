/*
 * Property reference with no bound receiver, built from the owner's Java class; get(receiver)
 * calls the getter with the given receiver.
 */
package app.core;

public final class PropertyReferenceImpl extends PropertyReferenceBase {
   public PropertyReferenceImpl(PropertyOwner owner, String name, String signature) {
      super(ReceiverKind.NO_RECEIVER, ((ClassProvider)owner).getJavaClass(), name, signature, !OwnerUtils.isTopLevel(owner) ? 1 : 0);
   }

   @Override
   public final Object get(Object receiver) {
      return this.getGetter().call(receiver);
   }
}
