/*
 * Names the four Kotlin unsigned array classes, each storing the short class name taken from a
 * ClassId built from its package-qualified name.
 */
package app.core;

public enum UnsignedArrayType {
    UBYTEARRAY(ClassId.fromString("kotlin/UByteArray", false)),
    USHORTARRAY(ClassId.fromString("kotlin/UShortArray", false)),
    UINTARRAY(ClassId.fromString("kotlin/UIntArray", false)),
    ULONGARRAY(ClassId.fromString("kotlin/ULongArray", false));

    public final SimpleName arrayClassId;

    UnsignedArrayType(ClassId classId) {
        SimpleName shortClassName = classId.getShortClassName();
        // A null short name throws here, while the enum class is being initialized.
        Checks.checkNotNullValue(shortClassName, "classId.shortClassName");
        this.arrayClassId = shortClassName;
    }
}
