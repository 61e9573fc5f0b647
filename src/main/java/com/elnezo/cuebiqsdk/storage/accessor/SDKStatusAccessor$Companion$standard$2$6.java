package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import o.j96;
import o.oa6;

public final class SDKStatusAccessor$Companion$standard$2$6 extends oa6<CacheStorage<InfoList>>
        implements j96<CacheStorage<InfoList>> {
    public static final SDKStatusAccessor$Companion$standard$2$6 INSTANCE = new SDKStatusAccessor$Companion$standard$2$6();

    public SDKStatusAccessor$Companion$standard$2$6() {
        super(0);
    }

    @Override // o.j96
    public final CacheStorage<InfoList> invoke() {
        // Each call goes back to the current injected environment, so the info list storage always
        // follows what is injected.
        return EnvironmentKt.getCurrentInjected().getInfoListStorage().invoke();
    }
}
