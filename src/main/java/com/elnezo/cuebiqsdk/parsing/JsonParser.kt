/*
 * Both directions return a QTry with ElnezoError, and the Class argument names the type to build
 * from JSON or write to it.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** Converts between JSON text and objects of a given class. */
interface JsonParser {
    fun <S> fromJsonToObject(jsonString: String, type: Class<S>): QTry<S, ElnezoError>

    fun <S> fromObjectToJson(obj: S, type: Class<S>): QTry<String, ElnezoError>
}
