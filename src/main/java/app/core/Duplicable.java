/*
 * Marker that combines Cloneable with ProtoSchema and declares no methods of its own.
 */
package app.core;

public interface Duplicable extends Cloneable, ProtoSchema {

}
