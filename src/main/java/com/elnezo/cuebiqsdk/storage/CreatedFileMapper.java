/*
 * Turns the Boolean result of file creation back into the File it was built with, ignoring whether
 * createNewFile reported true or false.
 */
package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CreatedFileMapper extends Lambda implements Function1 {
    private final File file;

    public CreatedFileMapper(File file) {
        super(1);
        this.file = file;
    }

    public final File invoke(boolean it) {
        return this.file;
    }

    @Override
    public Object invoke(Object it) {
        return invoke(((Boolean) it).booleanValue());
    }
}
