/*
 * Pairs a file with its exists() result at the moment invoke runs, giving FileCreator the flag it
 * branches on.
 */
package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class FileExistenceAction extends Lambda<Pair<? extends File, ? extends Boolean>> implements Function0<Pair<? extends File, ? extends Boolean>> {
    private final File file;


    public FileExistenceAction(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final Pair<File, Boolean> invoke() {
        return new Pair<>(file, file.exists());
    }
}
