package app.core;

public class ReflectiveProperty extends PropertyReferenceBase {
    /**
     * @param owner1 the class owning this property
     * @param name the name of this property
     * @param signature the signature of the accessor method
     * @param flags flags passed to the base reference
     */
    public ReflectiveProperty(final Class owner1, final String name, final String signature, final int flags) {
        // Unbound form: no receiver is stored.
        super(ReferenceReceiver.NO_RECEIVER, owner1, name, signature, flags);
    }

    /**
     * @param owner1 the bound receiver of this property
     * @param owner the class owning this property
     * @param name the name of this property
     * @param signature the signature of the accessor method
     * @param flags flags passed to the base reference
     */
    public ReflectiveProperty(Object owner1, final Class owner, final String name, final String signature, final int flags) {
        super(owner1, owner, name, signature, flags);
    }

    // Flags are 0 when the container is a MutableProperty, else 1
    public ReflectiveProperty(final PropertyDescriptor container, final String name, final String signature) {
        // The container must implement JavaClassHolder, or this cast throws ClassCastException.
        super(ReferenceReceiver.NO_RECEIVER, ((JavaClassHolder) container).getJavaClass(), name, signature, container instanceof MutableProperty ? 0 : 1);
    }
    
    @Override
    public Object get() {
        // Delegates to the base getter on every call; nothing is cached here.
        return getGetter().call();
    }
    
    public void set(final Object value) {
        // The value is passed to the base setter unchanged.
        getSetter().call(value);
    }
}
