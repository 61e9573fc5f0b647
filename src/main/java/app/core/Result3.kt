package app.core

/**
 * Holds either a value or a [Failed] / [Closed] marker.
 */
class Result3<out T>(@JvmField val value: Any?) {

    /**
     * Closed extends Failed, so a closed result also counts as a failure.
     */
    class Closed(
        @JvmField val cause: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause
        override fun hashCode(): Int =
            cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }

    final override fun equals(other: Any?): Boolean =
        other is Result3<*> && value == other.value
    final override fun hashCode(): Int =
        value?.hashCode() ?: 0

    /**
     * Only Closed gets its own text; a plain Failed value prints as "Value(Failed)".
     */
    final override fun toString(): String =
        if (value is Closed) value.toString()
        else "Value($value)"

    /**
     * Failed compares by identity, so FAILURE is equal only to itself.
     */
    open class Failed {
        override fun toString(): String = "Failed"
    }

    companion object failure
    {
        @JvmField
        val FAILURE = Failed()
    }
}
