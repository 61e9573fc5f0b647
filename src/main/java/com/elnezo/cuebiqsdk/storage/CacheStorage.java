/*
 * Keeps one model value in memory in front of an ordered list of resource accessors, newest first.
 * Construction starts from a supplied default, then tries the newest accessor's read and, through
 * QTry.or, the older ones after it, adopting a successful result or logging the failure and
 * keeping the default. Writes go only through the newest accessor, and the cached value is
 * replaced only after that write succeeds. The Companion builds one storage per model type, each
 * with a single file accessor and its own default.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus;
import com.elnezo.cuebiqsdk.models.consent.Coverage;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.models.flush.FlushState;
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionReceiverStatusRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionStatusRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationConsentRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.ServerSynchronizationStatusRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV1;
import com.elnezo.cuebiqsdk.models.settings.Settings;
import com.elnezo.cuebiqsdk.utils.NonEmptyList;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CacheStorage<Model> implements Storage<Model> {
    /**
     * Holds at least one accessor: the head is the only write target and the first read source,
     * while tail entries are consulted only by the constructor's read.
     */
    private final NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest;

    /**
     * Public static access to the private cache field; it reads the field directly without
     * touching any accessor.
     */
    public static final Object access$get_currentValue$p(CacheStorage storage) {
        return storage._currentValue;
    }

    /**
     * Returns the cache without reading storage, so it reflects only the constructor's read and
     * successful writes through this instance.
     */
    public Model getCurrentValue() {
        return this._currentValue;
    }

    /**
     * A null function makes checkNotNullParameter throw; otherwise the work is delegated to the
     * Storage interface's default modify implementation.
     */
    public QTry<Unit, ElnezoError> modify(Function1<? super Model, ? extends Model> f) {
        if (f == null) {
            Intrinsics.checkNotNullParameter(null, "f");
        }
        return Storage.DefaultImpls.modify(this, f);
    }

    public QTry<Unit, ElnezoError> write(Model data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
        }
        // Runs only when the write succeeds and stores the written value as the new cache, so
        // getCurrentValue does not report data whose write failed.
        final class WriteSetter extends Lambda implements Function1 {
            final Model value;

            public final void invoke(Unit it) {
                if (it == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                }
                CacheStorage.this._currentValue = value;
            }

            WriteSetter(Model value) {
                super(1);
                this.value = value;
            }

            public Object invoke(Object result) {
                this.invoke((Unit) result);
                return Unit.INSTANCE;
            }
        }

        // A value equal (by equals) to the cache returns success with no accessor call. Otherwise
        // only the head accessor writes; success updates the cache through WriteSetter, while
        // failure is logged by WriteFailureLogger and leaves the cache unchanged.
        return Intrinsics.areEqual(_currentValue, data) ? QTry.Companion.success$SDK_release(Unit.INSTANCE) : ((QTry) this.resourceAccessorListNewestToOldest.getHead().getWrite().invoke(data)).onSuccess(new WriteSetter(data)).onFailure(WriteFailureLogger.INSTANCE);
    }

    /**
     * Starts as the default value; replaced only by a successful constructor read or a successful
     * write.
     */
    private Model _currentValue;

    /**
     * Each factory pairs a model with its default value and one file accessor under fileDir; the
     * trailing null, 2 and marker arguments form Kotlin's default-argument constructor call,
     * leaving the list's tail at its default.
     */
    public static final class Companion {
        public final CacheStorage<InfoList> buffer(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            // An empty InfoList is the value kept when the info_list resource cannot be read.
            return new CacheStorage(new InfoList(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "info_list", InfoListRawV1.Companion.getConversion(), InfoListRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<CollectionStatus> collectionStatus(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(CollectionStatus.Companion.getDefault(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "collection_status", CollectionStatusRawV1.Companion.getConversion(), CollectionStatusRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<Coverage> coverage(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(Coverage.Companion.closedWithRequestNextAtInThePast(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "coverage", CoverageRawV1.Companion.getConversion(), CoverageRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<FlushState> flushState(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(FlushState.Companion.ended(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "flush_state", FlushStateRawV1.Companion.getConversion(), FlushStateRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<GAID> gaid(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(GAID.Unavailable.INSTANCE, new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "gaid", GAIDRawV1.Companion.getConversion(), GAIDRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<RegulationConsent> regulationConsent(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(new RegulationConsent(RegulationStatus.NeverAnswered.INSTANCE), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "regulation_consent", RegulationConsentRawV1.Companion.getConversion(), RegulationConsentRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<ServerSynchronizationStatus> serverSynchronization(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(ServerSynchronizationStatus.Companion.starting(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "server_synchronization_status", ServerSynchronizationStatusRawV1.Companion.getConversion(), ServerSynchronizationStatusRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<Settings> settings(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            return new CacheStorage(Settings.Companion.getDefault(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "settings", SettingsRawV1.Companion.getConversion(), SettingsRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        public final CacheStorage<CollectionReceiverStatus> collectionReceiverStatus(File fileDir) {
            if (fileDir == null) {
                Intrinsics.checkNotNullParameter(null, "fileDir");
            }
            // Unlike the other factories, the resource name passed here does not follow the
            // factory's name.
            return new CacheStorage(CollectionReceiverStatus.Companion.getDefault(), new NonEmptyList(CacheStorageKt.fileAccessor(fileDir, "should_attach_if_allowed", CollectionReceiverStatusRawV1.Companion.getConversion(), CollectionReceiverStatusRawV1.class), null, 2, (DefaultConstructorMarker)null));
        }

        private Companion() {
        }

        /**
         * Constructor taking the Kotlin default-argument marker; it only delegates to the private
         * one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Single shared factory instance; callers reach the factories as CacheStorage.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * Both arguments are required: a null one makes checkNotNullParameter throw before any field
     * is set. Reads run inside the constructor, so creating an instance invokes the accessors.
     */
    public CacheStorage(Model defaultValue, NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest) {
        if (defaultValue == null) {
            Intrinsics.checkNotNullParameter(null, "defaultValue");
        }

        if (resourceAccessorListNewestToOldest == null) {
            Intrinsics.checkNotNullParameter(null, "resourceAccessorListNewestToOldest");
        }

        this.resourceAccessorListNewestToOldest = resourceAccessorListNewestToOldest;
        // Assigned before reading so the cache holds a value even if every accessor fails.
        this._currentValue = defaultValue;
        Iterable tail = this.resourceAccessorListNewestToOldest.getTail();
        // Receives the value from a successful read and replaces the default in the cache.
        final class CurrentValueSetter extends Lambda implements Function1 {

            CurrentValueSetter() {
                super(1);
            }

            public final void setValue(Model it) {
                if (it == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                }
                CacheStorage.this._currentValue = it;
            }

            public Object invoke(Object value) {
                this.setValue((Model) value);
                return Unit.INSTANCE;
            }
        }

        CurrentValueSetter currentValueSetter = new CurrentValueSetter();

        // read with the newest accessor first, falling back to the older ones in order
        QTry result = (QTry) this.resourceAccessorListNewestToOldest.getHead().getRead().invoke();
        for (ResourceAccessor accessor : (Iterable<ResourceAccessor>) tail) {
            result = result.or(accessor.getRead());
        }

        // If the whole read chain fails, ReadFailureLogger logs it and the cache keeps the
        // default.
        result.onSuccess(currentValueSetter).onFailure(ReadFailureLogger.INSTANCE);
    }
}
