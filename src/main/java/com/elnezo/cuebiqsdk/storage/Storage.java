package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import o.c86;
import o.na6;
import o.u96;

public interface Storage<Model> {
    Model getCurrentValue();

    QTry<c86, ElnezoError> modify(u96<? super Model, ? extends Model> f);

    QTry<c86, ElnezoError> write(Model model);

    final class DefaultImpls {
        /**
         * Read-modify-write: f receives the current value, and its result goes to write(). modify
         * therefore succeeds or fails exactly as that write does. A null f ends in a throw.
         */
        public static <Model> QTry<c86, ElnezoError> modify(Storage<Model> storage, u96<? super Model, ? extends Model> f) {
            if (f != null) {
                return storage.write(f.invoke(storage.getCurrentValue()));
            }
            na6.ʼ("f");
            throw null;
        }
    }
}
