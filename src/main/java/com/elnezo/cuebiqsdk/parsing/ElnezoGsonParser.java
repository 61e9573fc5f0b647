/*
 * Wraps a Gson instance in the JsonParser interface so that JSON reading and writing return a QTry
 * instead of throwing. Reading rejects an empty string first, then runs Gson and turns any
 * exception into a parsing error. Writing runs Gson the same way. Two shared instances are built
 * once in the static block: forRaw registers adapters for the raw model types, and forApi carries
 * only the date adapter and different escaping.
 */
package com.elnezo.cuebiqsdk.parsing;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.rawmodels.CategoryRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.LocationStatusRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationStatusRawV1;
import com.elnezo.cuebiqsdk.models.rawmodels.SyncGAIDRawV1;
import com.elnezo.cuebiqsdk.parsing.serializer.DateSerializer;
import com.elnezo.cuebiqsdk.parsing.serializer.IpAddressRawV1Serializer;
import com.elnezo.cuebiqsdk.parsing.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * [JsonParser] implementation using Gson.
 */
public final class ElnezoGsonParser implements JsonParser {

    /**
     * Gives access to the two shared parsers. Both getters return the same instances that the
     * static initializer created.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ElnezoGsonParser getForApi() {
            return ElnezoGsonParser.forApi;
        }

        public final ElnezoGsonParser getForRaw() {
            return ElnezoGsonParser.forRaw;
        }
    }

    /**
     * The given Gson sets every adapter and option this parser uses. The parser holds no other
     * state.
     */
    public ElnezoGsonParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <S> QTry<S, ElnezoError> fromJsonToObject(final String json, final Class<S> classType) {
        // Empty input is turned into a generic error before Gson is called.
        return QTry.Companion.<String, ElnezoError>success$SDK_release(json).filterOr(new Function1<String, ElnezoError.Generic>() {

            @Override // o.Function1
            public final ElnezoError.Generic invoke(String it) {
                // The message is fixed, and the rejected input is not included in the error.
                return new ElnezoError.Generic(new Exception("Gson parsing error"));
            }
        }, new Function1<String, Boolean>() {

            @Override // o.Function1
            public final Boolean invoke(String it) {
                // Only a length of zero fails this check. For example, "" yields the Generic
                // error, while " " still reaches Gson and can fail there as a parsing error.
                return it.length() > 0;
            }
        }).flatMap(new Function1<String, QTry<? extends S, ElnezoError>>() {

            @Override // o.Function1
            public final QTry<S, ElnezoError> invoke(String it) {
                // Exceptions from Gson, such as malformed syntax, are caught here and mapped to
                // ElnezoError parsing errors, so callers see them only as failed QTry values.
                return QTry.Companion.catching(new Function1<Exception, ElnezoError>() {

                    @Override // o.Function1
                    public final ElnezoError invoke(Exception it) {
                        return ElnezoError.Companion.parsing(it);
                    }
                }, new Function0<S>() {

                    @Override // o.Function0
                    public final S invoke() {
                        return gson.fromJson(json, classType);
                    }
                });
            }
        });
    }

    @Override // com.elnezo.cuebiqsdk.parsing.JsonParser
    public <S> QTry<String, ElnezoError> fromObjectToJson(final S obj, final Class<S> classType) {
        // Serialization skips the emptiness check. Only an exception from toJson turns the result
        // into a parsing error.
        return QTry.Companion.catching(new Function1<Exception, ElnezoError>() {

            @Override // o.Function1
            public final ElnezoError invoke(Exception it) {
                return ElnezoError.Companion.parsing(it);
            }
        }, new Function0<String>() {

            @Override // o.Function0
            public final String invoke() {
                // Passing classType makes Gson choose adapters by the declared type rather than by
                // the object's runtime class.
                return gson.toJson(obj, classType);
            }
        });
    }

    final Gson gson;
    private static final ElnezoGsonParser forRaw;
    private static final ElnezoGsonParser forApi;
    public static final Companion Companion = new Companion();

    static {
        // Allows NaN and infinite doubles to be written, where Gson would otherwise throw.
        GsonBuilder gsonBuilder = new GsonBuilder().serializeSpecialFloatingPointValues();
        Class<GAIDRawV1> cls = GAIDRawV1.class;
        SealedSerializer.Companion companion = SealedSerializer.Companion;
        // Each raw model type gets a SealedSerializer from the companion, while IP addresses and
        // dates get their own serializers. Any type not listed here falls back to Gson's
        // reflection.
        Gson rawGson = gsonBuilder.registerTypeAdapter(cls, companion.forGAIDRawV1()).registerTypeAdapter(SyncGAIDRawV1.class, companion.forSyncGAIDRawV1()).registerTypeAdapter(LocationStatusRawV1.class, companion.forLocationStatusRawV1()).registerTypeAdapter(RegulationStatusRawV1.class, companion.forRegulationStatusRawV1()).registerTypeAdapter(CategoryRawV1.class, companion.forCategoryRawV1()).registerTypeAdapter(CoverageRawV1.class, companion.forCoverageRawV1()).registerTypeAdapter(FlushStateRawV1.class, companion.forFlushStateRawV1()).registerTypeAdapter(IpAddressRawV1.class, new IpAddressRawV1Serializer()).registerTypeAdapter(Date.class, new DateSerializer()).create();
        forRaw = new ElnezoGsonParser(rawGson);
        // Leaves out all the raw-model adapters and disables HTML escaping, so characters such as
        // < and = are written as they are instead of as unicode escapes.
        Gson apiGson = new GsonBuilder().disableHtmlEscaping().serializeSpecialFloatingPointValues().registerTypeAdapter(Date.class, new DateSerializer()).create();
        forApi = new ElnezoGsonParser(apiGson);
    }
}
