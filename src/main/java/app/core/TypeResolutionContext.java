/*
 * Holds the resolver components, a type parameter resolver and a lazily computed ResolutionResult,
 * and creates a TypeResolver bound to this context. getResolvedType computes the lazy value on its
 * first call.
 */
package app.core;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class TypeResolutionContext {
  public final JavaResolverComponents annotations;
  public final TypeParameterResolver typeParameterResolver;

  // Holds the same lazy value as lazyReturnType.
  public final Object lazyDelegate;
  public final Object lazyReturnType;

  public final TypeResolver typeResolver;

  public TypeResolutionContext(
      JavaResolverComponents c, TypeParameterResolver typeParameterResolver, Lazy<ResolutionResult> lazy) {
    Intrinsics.checkNotNull(typeParameterResolver, "typeParameterResolver");
    this.annotations = c;
    this.typeParameterResolver = typeParameterResolver;
    this.lazyDelegate = lazy;
    this.lazyReturnType = lazy;
    // This assignment comes last, so the TypeResolver receives this context with every other field
    // already set, while typeResolver itself is still null during that call.
    this.typeResolver = new TypeResolver(this, typeParameterResolver);
  }

  public final ResolutionResult getResolvedType() {
    return (ResolutionResult) ((Lazy) lazyReturnType).getValue();
  }
}
