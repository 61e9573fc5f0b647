/*
 * Pairs the JSON text produced by serialization with the file captured at construction, forming
 * the file-first Pair that FileTextWriter destructures.
 */
package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class TextWithFileMapper extends Lambda<Pair<? extends File, ? extends String>> implements Function1<String, Pair<? extends File, ? extends String>> {
    private final File file;

    public TextWithFileMapper(File file) {
        super(1);
        this.file = file;
    }

    @Override
    public final Pair<File, String> invoke(String json) {
        return new Pair<>(file, json);
    }
}
