/*
 * Defines the contract for a store holding one current Model value, which write replaces outright
 * and modify derives from the current value.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public interface Storage<Model> {
    Model getCurrentValue();

    QTry<Unit, ElnezoError> modify(Function1<? super Model, ? extends Model> f);

    QTry<Unit, ElnezoError> write(Model model);

    final class DefaultImpls {
        public static <Model> QTry<Unit, ElnezoError> modify(Storage<Model> storage, Function1<? super Model, ? extends Model> f) {
            if (f != null) {
                // Reads the current value, applies f once and passes the result to write, so
                // modify returns exactly what write returns.
                return storage.write(f.invoke(storage.getCurrentValue()));
            }
            Intrinsics.checkNotNullParameter(null, "f");
            throw null;
        }
    }
}
