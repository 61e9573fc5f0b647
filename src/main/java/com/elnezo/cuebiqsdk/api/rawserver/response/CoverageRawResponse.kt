/*
 * Wraps raw coverage; a null cs makes conversion fail with a parsing error.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response

data class CoverageRawResponse(val cs: CoverageInternalRaw?)
