/*
 * Creates flows: adapt puts any source into a Pipeline, and iterate builds a flow from a seed
 * value and a step function.
 */
package app.core

open class FlowBuilders : FlowBase() {
    companion object {

        /**
         * Wrap the flow in a wrapper which retains the transforms in their original sequence
         */
        @JvmStatic
        fun <T> adapt(flow: IterableSource<T>): Pipeline<T> {
            // Each call gets a fresh FlowState, so pipelines from separate calls share no state.
            val state = FlowState()
            return when (flow) {
                is WrappedFlow<T> ->
                    Pipeline<T>(flow.source, flow.transform, state)
                else ->
                    Pipeline(flow, NoOpTransform<T>(), state)
            }
        }

        @JvmStatic
        fun <T> iterate(o:  T?, nextFunction: OneArgFunction<in T, out T>): IterableSource<T> {
            return when(o) {
                        // A null seed yields EmptyFlow, so nextFunction is never called.
                        null -> EmptyFlow
                        else -> IteratedFlow(SeedFlow(o), nextFunction)
            }
        }
    }


}
