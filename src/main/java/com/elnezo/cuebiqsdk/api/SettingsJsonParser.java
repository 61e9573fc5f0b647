/*
 * Parses a settings JSON string into an SDKSettingsResponse result; it is used in
 * buildSDKSettingToSaveAction once the body is known to be present.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponse;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SettingsJsonParser extends Lambda<QTry<SDKSettingsResponse, ElnezoError>>
        implements Function1<String, QTry<SDKSettingsResponse, ElnezoError>> {
    public static final SettingsJsonParser INSTANCE;

    @NotNull
    @Override
    public final QTry<SDKSettingsResponse, ElnezoError> invoke(@NotNull String it) {
        // The parser is fetched from the current environment on every call rather than held, so
        // whichever environment is in effect at parse time decides which parser runs.
        JsonParser parser = (JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke();
        QTry<SDKSettingsResponse, ElnezoError> parsed = parser.fromJsonToObject(it, SDKSettingsResponse.class);
        return parsed;
    }

    public SettingsJsonParser() {
        super(1);
    }

    static {
        SettingsJsonParser instance = new SettingsJsonParser();
        INSTANCE = instance;
    }
}
