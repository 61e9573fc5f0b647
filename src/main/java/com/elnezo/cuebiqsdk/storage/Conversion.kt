package com.elnezo.cuebiqsdk.storage

/**
 * entity to hold the conversion from rawModel to Model and the reverse conversion
 *
 */
data class Conversion<RawModel, Model>(
    val forward: (RawModel) -> Model,
    val backward: (Model) -> RawModel
)
