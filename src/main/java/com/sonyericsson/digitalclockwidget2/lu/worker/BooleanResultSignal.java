package com.sonyericsson.digitalclockwidget2.lu.worker;

import java.util.concurrent.Semaphore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.SerializableFlag;
import app.core.UnitValue;

/**
 * One-argument callback that stores a Boolean into a shared flag and then releases a semaphore, so
 * the thread waiting on it can read the result.
 */
public final class BooleanResultSignal extends Lambda<Object> implements Function1<Object, Object> {
    public final SerializableFlag result;
    public final Semaphore semaphore;

    @Override
    public final Object invoke(Object value) {
        // A null or non-Boolean argument throws here, before the semaphore is released.
        boolean it = ((Boolean)value).booleanValue();
        this.result.value = it;
        // Releasing after the write means a thread that acquires the semaphore sees the stored
        // value.
        this.semaphore.release();
        return UnitValue.INSTANCE;
    }

    public BooleanResultSignal(SerializableFlag result, Semaphore semaphore) {
        super(1);
        this.result = result;
        this.semaphore = semaphore;
    }
}
