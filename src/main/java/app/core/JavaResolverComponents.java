/*
 * Holds the resolver's collaborators in final public fields: context, settings, caches, finders,
 * resolvers, the type mapper and checker, and the enhancement config. All fields are set once in
 * the constructor and cannot change afterwards.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.load.java.components.SignaturePropagator;
import kotlin.jvm.internal.Intrinsics;

public final class JavaResolverComponents {
    public final ResolverContext context;
    public final ResolverSettings settings;
    public final VideoHeaders finder;
    public final ResolverCache cache;
    public final SignaturePropagator signaturePropagator;
    public final JavaResolverCache javaResolverCache;
    public final PackageFinder packageFinder;
    public final ClassFinder classFinder;
    public final KotlinCacheProvider kotlinCache;
    public final ModuleResolver moduleResolver;
    public final AnnotationResolver annotationResolver;
    public final TypeResolver typeResolver;
    public final KotlinTypeMapper kotlinTypeMapper;
    public final ReportingConfig javaTypeEnhancementState;
    public final KotlinTypeChecker kotlinTypeChecker;

    /**
     * Only signaturePropagator, javaResolverCache, kotlinTypeChecker and javaTypeEnhancementState
     * are null-checked. The other eleven arguments are stored as given, null included. The
     * parameter order differs from the field order: typeResolver comes before annotationResolver,
     * and kotlinTypeChecker comes before javaTypeEnhancementState. Callers must therefore match
     * arguments by position with care.
     */
    public JavaResolverComponents(ResolverContext context, ResolverSettings settings, VideoHeaders finder, ResolverCache cache, SignaturePropagator signaturePropagator, JavaResolverCache javaResolverCache, PackageFinder packageFinder, ClassFinder classFinder, KotlinCacheProvider cacheProvider, ModuleResolver moduleResolver, TypeResolver typeResolver, AnnotationResolver annotationResolver, KotlinTypeMapper kotlinTypeMapper, KotlinTypeChecker kotlinTypeChecker, ReportingConfig javaTypeEnhancementState) {
        Intrinsics.checkNotNull(signaturePropagator, "signaturePropagator");
        Intrinsics.checkNotNull(javaResolverCache, "javaResolverCache");
        Intrinsics.checkNotNull(kotlinTypeChecker, "kotlinTypeChecker");
        Intrinsics.checkNotNull(javaTypeEnhancementState, "javaTypeEnhancementState");
        this.context = context;
        this.settings = settings;
        this.finder = finder;
        this.cache = cache;
        this.signaturePropagator = signaturePropagator;
        this.javaResolverCache = javaResolverCache;
        this.packageFinder = packageFinder;
        this.classFinder = classFinder;
        // The cacheProvider argument is stored under the field name kotlinCache.
        this.kotlinCache = cacheProvider;
        this.moduleResolver = moduleResolver;
        this.typeResolver = typeResolver;
        this.annotationResolver = annotationResolver;
        this.kotlinTypeMapper = kotlinTypeMapper;
        this.kotlinTypeChecker = kotlinTypeChecker;
        this.javaTypeEnhancementState = javaTypeEnhancementState;
    }
}
