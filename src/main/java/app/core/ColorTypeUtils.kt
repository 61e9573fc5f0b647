/*
 * Groups several unrelated helpers in one object that also acts as a TypeSystemContext. It holds
 * color-space constants, gray Lab-lightness conversion to ARGB, and sRGB channel linearization. It
 * also has two-pass type-parameter substitution, a suspend runner that executes collected blocks
 * and aggregates their failures, and reflection code that makes callables accessible. labToArgb
 * reads whitePoint and hands its XYZ result to ColorConverter. substituteNonNull wraps
 * substituteTypeParameters and turns a null result into an AssertionError.
 */
package app.core

import android.graphics.Color
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import kotlin.math.pow

object ColorTypeUtils : TypeSystemContext {

    /** Matrix into LMS cone space */
    @JvmField
    val rgbToLms =
        arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f,  0.045854f),
            floatArrayOf(-0.002079f, 0.048952f,  0.953127f),
        )

    /** Matrix out of LMS cone space (inverse of rgbToLms) */
    @JvmField
    val lmsToRgb =
        arrayOf(
            floatArrayOf( 1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf( 0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
        )

    /** D65 white point (Xn, Yn, Zn) in CIE XYZ with Yn = 100 */
    @JvmField
    val whitePoint = floatArrayOf(
        95.047f,
        100.0f,
        108.883f,
    )

    /** sRGB → XYZ matrix (linear) */
    @JvmField
    val rgbToXyz = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f,     0.7152f,     0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.95034480f),
    )

    /**
     * Works in two passes. The first creates one fresh descriptor per input, indexed by position
     * and with NO_SOURCE, and appends it to result in input order. The second substitutes and
     * attaches bounds, then marks each descriptor initialized. The substitution map is keyed by
     * typeParameter.original, while originalToSubstituted is keyed by typeParameter itself. A
     * duplicate entry in typeParameters maps to the last descriptor created for it, so the second
     * pass meets that descriptor twice and its check throws IllegalStateException.
     */
    @JvmStatic
    fun substituteTypeParameters(typeParameters: List<DeclarationDescriptorWithSource>, originalSubstitution: TypeAliasDescriptor, newContainingDeclaration: DeclarationContainer, result: MutableList<Any?>, includeNullsInsteadOfSubstituted: BooleanArray?): TypeSubstitution? {
        val substitutedToOriginal = HashMap<Any?, Any?>()
        val originalToSubstituted = HashMap<Any?, Any?>()

        for ((i, typeParameter) in typeParameters.withIndex()) {
            val annotations = typeParameter.annotations
            val reified = typeParameter.isReified
            val substitutedDescriptor = TypeParameterImpl.create(
                typeParameter.variance, i, annotations, newContainingDeclaration, typeParameter.name,
                SourceElement.NO_SOURCE, typeParameter.isCrossinline, reified
            )
            substitutedToOriginal[typeParameter.original] = TypeProjectionImpl(substitutedDescriptor.typeConstructor)
            originalToSubstituted[typeParameter] = substitutedDescriptor
            result.add(substitutedDescriptor)
        }

        val substitutor = TypeSubstitution.create(originalSubstitution, MapSubstitution(substitutedToOriginal))
        for (typeParameter in typeParameters) {
            val substitutedDescriptor = originalToSubstituted[typeParameter] as TypeParameterImpl
            for (bound in typeParameter.upperBounds) {
                // A null from any single bound abandons the whole call with null, even though
                // result and earlier descriptors have already been filled.
                val substitutedBound = substitutor.substitute(2, bound) ?: return null

                if (substitutedBound !== bound) {
                    // Only element 0 is written, and only when substitution returned a different
                    // instance; a null array skips the flag.
                    includeNullsInsteadOfSubstituted?.set(0, true)
                }

                check(!substitutedDescriptor.initialized) {
                    "Type parameter descriptor is already initialized: ${substitutedDescriptor.debugName()}"
                }
                // Bounds of this kind are not recorded
                if (TypeChecks.isIgnorable(substitutedBound)) continue
                // Bounds must all be added before initialized is set below, which is why both
                // checks guard against a descriptor that is already sealed.
                substitutedDescriptor.upperBoundList.add(substitutedBound)
            }

            check(!substitutedDescriptor.initialized) {
                "Type parameter descriptor is already initialized: ${substitutedDescriptor.debugName()}"
            }
            substitutedDescriptor.initialized = true
        }

        return substitutor
    }

    @JvmStatic
    suspend fun invokeAllSuspend(receiver: List<Any?>, action: SuspendAction) {
        val deferred = mutableListOf<suspend () -> Unit>()

        action.invoke(CollectScope(receiver, deferred, null))

        // Every collected block runs; later failures are attached to the first one
        var error: Throwable? = null
        for (validatorComponent in deferred) {
            try {
                validatorComponent()
            } catch (e: Throwable) {
                if (error === null) {
                    error = e
                } else {
                    error.addSuppressed(e)
                }
            }
        }
        if (error !== null) {
            throw error
        }
    }

    /** Y for L* = 50 */
    @JvmStatic
    fun yFromLightness(): Float {
        // (50 + 16) / 116 = 0.5690, cubed is 0.1842, times 100 gives Y ≈ 18.42.
        return ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f
    }

    @JvmStatic
    fun labToArgb(lightness: Float): Int {
        if (lightness < 1f) return Color.BLACK
        if (lightness > 99f) return Color.WHITE

        val tmp = (lightness + 16f) / 116f

        // For L = 50, tmp = 0.5690 and tmp³ = 0.1842, so x ≈ 17.51, y ≈ 18.42 and z ≈ 20.05.
        val tmpYd = if (lightness > 8f) tmp * tmp * tmp else lightness / 903.2963f
        val tmpZd = tmp * tmp * tmp
        val useTmpZd = tmpZd > 0.008856452f
        // tmpXd and tmpZd2 come from the same expression, so X and Z always share one factor. The
        // cube is used above roughly L = 8, and the linear segment below it.
        val tmpXd = if (useTmpZd) tmpZd else (116f * tmp - 16f) / 903.2963f
        val tmpZd2 = if (useTmpZd) tmpZd else (116f * tmp - 16f) / 903.2963f

        val x = tmpXd * whitePoint[0]
        val y = tmpYd * whitePoint[1]
        val z = tmpZd2 * whitePoint[2]
        return ColorConverter.xyzToArgb(x, y, z)
    }

    @JvmStatic
    fun srgbChannelToLinear(c: Int): Float {
        // The result is scaled to 0–100, not 0–1. For example, 255 gives 100, and 128 gives (0.502
        // + 0.055) / 1.055 = 0.528, raised to 2.4, which is about 21.59. Inputs outside 0–255 are
        // not clamped.
        val cNorm = c / 255f
        return if (cNorm <= 0.04045f)
            cNorm / 12.92f * 100f
        else
            ((cNorm + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat() * 100f
    }

    @JvmStatic
    fun makeAccessible(callable: ReflectCallable) {
        // Branches are tested top to bottom, so a callable matching more than one type takes the
        // first branch. Any null from JavaReflect is skipped, and an unmatched kind throws
        // UnsupportedOperationException.
        when (callable) {
            is MutableProperty -> {
                JavaReflect.field(callable)?.apply { isAccessible = true }
                JavaReflect.method(callable.getter)?.apply { isAccessible = true }
                JavaReflect.method(callable.setter)?.apply { isAccessible = true }
            }

            is Property -> {
                JavaReflect.field(callable)?.apply { isAccessible = true }
                JavaReflect.method(callable.getter)?.apply { isAccessible = true }
            }

            is Property.Getter -> {
                JavaReflect.field(callable.property())?.apply { isAccessible = true }
                JavaReflect.method(callable)?.apply { isAccessible = true }
            }

            is MutableProperty.Setter -> {
                JavaReflect.field(callable.property())?.apply { isAccessible = true }
                JavaReflect.method(callable)?.apply { isAccessible = true }
            }

            is Function -> {
                JavaReflect.method(callable)?.apply { isAccessible = true }
                (callable.classMetadata?.jvmMethod?.member() as? AccessibleObject)?.apply { isAccessible = true }
                (callable.classMetadata?.jvmConstructor?.member() as? Constructor<*>)?.apply { isAccessible = true }
            }

            else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable::class.java})")
        }
    }

    @JvmStatic
    fun substituteNonNull(typeParameters: List<DeclarationDescriptorWithSource>, originalSubstitution: TypeAliasDescriptor, newContainingDeclaration: DeclarationContainer, result: ArrayList<Any?>): TypeSubstitution {
        // result may already hold partly built descriptors when the AssertionError is thrown.
        return substituteTypeParameters(typeParameters, originalSubstitution, newContainingDeclaration, result, null) ?: throw AssertionError("Substitution failed")
    }

    fun substituteType(type: TypeMarker): TypeMarker {
        // When lowerBoundIfFlexible yields null, the input is returned unchanged; otherwise its
        // lower bound comes back with nullability set to true.
        val lb = type.lowerBoundIfFlexible() ?: return type
        return lb.withNullability(true)
    }

    override fun equalTypes(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean {
        // Both constructors must be ConsentPair, or require throws IllegalArgumentException; they
        // are then compared with equals, not identity.
        require(c1 is ConsentPair) { "ClassicTypeSystemContext couldn't handle: $c1, ${c1::class}" }
        require(c2 is ConsentPair) { "ClassicTypeSystemContext couldn't handle: $c2, ${c2::class}" }

        return c1 == c2
    }
}
