/*
 * Nullable raw coverage fields; conversion fails if any is null.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response

data class CoverageInternalRaw(val d: Int?, val gdprcountry: Boolean?, val countryOpen: Boolean?)
