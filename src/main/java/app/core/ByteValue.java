/*
 * Wraps a byte as a boxed constant whose type resolves to the module's built-in byte class and
 * whose text is Kotlin source, so -5 prints as -5.toByte().
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class ByteValue extends ConstantValue<Byte> {
    public ByteValue(byte b) {
        super(Byte.valueOf(b));
    }

    @Override
    public final KotlinType getType(ModuleDescriptor module) {
        KotlinBuiltIns constants = module.getBuiltIns();
        SimpleKotlinType u = constants.findPrimitiveClass(PrimitiveType.BYTE);
        // A missing byte class is reported rather than returned as null; the throw ends the method
        // if the report returns.
        if (u != null) {
            return u;
        }
        KotlinBuiltIns.reportMissing(55);
        throw null;
    }

    @Override
    public final String toString() {
        return value.intValue() + ".toByte()";
    }
}
