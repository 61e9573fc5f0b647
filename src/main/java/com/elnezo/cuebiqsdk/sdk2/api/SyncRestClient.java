/*
 * Runs one blocking HTTP call through OkHttp and turns each outcome into a QTry holding either the
 * caller's parsed value or an ElnezoError. executeSyncCall chains the steps in order: execute,
 * reject non-successful responses, take the body, read it as text, then hand the text to the
 * caller's parser, with each failure skipping the later steps. The companion holds a shared parser
 * for callers that ignore the response text.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SyncRestClient implements RestClient {
  public static final SyncRestClient.Companion Companion = new SyncRestClient.Companion((DefaultConstructorMarker)null);
  public final OkHttpClient client;

  public SyncRestClient(OkHttpClient client) {
    if (client == null) {
      Intrinsics.checkNotNullParameter(null, "client");
    }

    this.client = client;
  }

  @Override
  public <RawObject> QTry<RawObject, ElnezoError> executeSyncCall(Request request,
      Function1<? super String, ? extends QTry<RawObject, ElnezoError>> parseServerOutput) {
    if (request == null) {
      Intrinsics.checkNotNullParameter(null, "request");
    }

    if (parseServerOutput == null) {
      Intrinsics.checkNotNullParameter(null, "parseServerOutput");
    }

    // A missing response body is reported as a generic "empty body" error.
    return QTryKt.filterNotNull(QTry.Companion.catching(new Function1<Exception, ElnezoError>() {
      @Override
      public final ElnezoError invoke(Exception it) {
        if (it == null) {
          Intrinsics.checkNotNullParameter(null, "it");
        }

        // No HTTP status exists when execution throws, so the error uses the fixed code 408 with
        // the exception's message.
        return ElnezoError.Companion.network(new ElnezoException(408, it.getMessage()));
      }
    }, new Function0<Response>() {
      @Override
      public final Response invoke() {
        try {
          return SyncRestClient.this.client.newCall(request).execute();
        } catch (Throwable e) {
          // invoke cannot declare the IOException that execute throws; rethrow lets it escape
          // unchanged to the catching step.
          throw SyncRestClient.<RuntimeException>rethrow(e);
        }
      }
    }).filterOr(new Function1<Response, ElnezoError>() {
      @Override
      public final ElnezoError invoke(Response it) {
        // Rejected responses are closed here since their body is never read; e.g. a 404 becomes a
        // network error carrying 404 and the server's message.
        it.close();
        return ElnezoError.Companion.network(new ElnezoException(it.code(), it.message()));
      }
    }, new Function1<Response, Boolean>() {
      @Override
      public final Boolean invoke(Response it) {
        Checks.checkParameterIsNotNull(it, "it");
        // True only for status codes 200 to 299.
        return it.isSuccessful();
      }
    }).map(new Function1<Response, ResponseBody>() {
      @Override
      public final ResponseBody invoke(Response it) {
        return it.body();
      }
    }), ElnezoError.Companion.generic(new ElnezoException("empty body")))
     .flatMap(new Function1<ResponseBody, QTry<String, ElnezoError>>() {
      @Override
      public final QTry<String, ElnezoError> invoke(final ResponseBody it) {
        if (it == null) {
          Intrinsics.checkNotNullParameter(null, "it");
        }

        return QTry.Companion.catching(new Function1<Exception, ElnezoError>() {
          @Override
          public final ElnezoError invoke(Exception e) {
            if (e == null) {
              Intrinsics.checkNotNullParameter(null, "it");
            }

            return ElnezoError.Companion.network(new ElnezoException(408, e.getMessage()));
          }
        }, new Function0<String>() {
          @Override
          public final String invoke() {
            try {
              // string() reads the whole body and closes it; a read failure gets the same 408
              // error as a failed call.
              return it.string();
            } catch (Throwable e) {
              throw SyncRestClient.<RuntimeException>rethrow(e);
            }
          }
        });
      }
    }).flatMap(parseServerOutput);
  }

  // Rethrows a checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked and the original throwable propagates; the
    // return type only lets callers write throw rethrow(e) so the compiler sees the path end.
    throw (T) thrown;
  }

  public static final class Companion {
    /**
     * Succeeds with Unit for any text, for calls where only the HTTP outcome matters.
     */
    private static final Function1<String, QTry<Unit, ElnezoError>> IGNORE_SERVER_OUTPUT =
        new Function1<String, QTry<Unit, ElnezoError>>() {
      @Override
      public final QTry<Unit, ElnezoError> invoke(String it) {
        if (it == null) {
          Intrinsics.checkNotNullParameter(null, "it");
        }

        return QTry.Companion.success(Unit.INSTANCE);
      }
    };

    public Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    public final Function1<String, QTry<Unit, ElnezoError>> ignoreServerOutput() {
      return IGNORE_SERVER_OUTPUT;
    }
  }
}
