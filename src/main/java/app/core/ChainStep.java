/*
 * Step contract whose accessors expose a ConsentPair state and an AnnotatedType request.
 */
package app.core;

public interface ChainStep extends Step {
    ConsentPair getState();

    ChainStep reset();

    AnnotatedType getRequest();
}
