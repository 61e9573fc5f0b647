/*
 * Holds the FqName for kotlin.internal.PlatformDependent as a shared constant.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentConstants {
    public static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");
}
