/*
 * Declares one method that returns a ModuleDescriptor.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public interface ItemSource {
    ModuleDescriptor get();
}
