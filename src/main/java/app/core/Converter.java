/*
 * Converter contract extending MapConverter with one untyped convert method on Object.
 */
package app.core;

public interface Converter<In, Out> extends MapConverter<In, Out> {
    Object convert(Object obj);
}
