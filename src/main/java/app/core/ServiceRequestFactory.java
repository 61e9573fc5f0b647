/*
 * Single-method contract that builds a ComponentBuilderBase from a RequestSpec.
 */
package app.core;

public interface ServiceRequestFactory {
    ComponentBuilderBase createRequest(RequestSpec spec);
}
