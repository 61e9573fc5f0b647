package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * entity that grant access to read or write data in a certain storage
 *
 */
data class ResourceAccessor<Model>(
    val read: () -> QTry<Model, ElnezoError>,
    val write: (Model) -> QTry<Unit, ElnezoError>
)
