/*
 * Builds the SDK's two kinds of Logger and holds the global levels they obey. internalLogger and
 * publisherLogger each wrap a tag in four handler objects plus a singleton supplier. That supplier
 * reads the matching volatile level field on every log call, so the setters change filtering for
 * loggers already handed out. Publisher handlers print to standard output. Internal handlers check
 * the message and discard it, so internal logging produces no output at any level.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SDKLoggerKt {
    public static final String debugTag = "SDK-debug";
    public static final String publisherTag = "ElnezoSDK";
    /**
     * Starts at INFO, so publisher loggers print info, warn and error messages but drop debug
     * until the level is raised to DEBUG.
     */
    private static volatile LogLevel PUBLISHER_LOG_LEVEL = LogLevel.INFO.INSTANCE;
    /**
     * Starts at NONE (rank 0), which suppresses every internal message, errors included, before
     * the handlers are reached.
     */
    private static volatile LogLevel INTERNAL_LOG_LEVEL = LogLevel.NONE.INSTANCE;

    public static final LogLevel getINTERNAL_LOG_LEVEL() {
        return INTERNAL_LOG_LEVEL;
    }

    public static final LogLevel getPUBLISHER_LOG_LEVEL() {
        return PUBLISHER_LOG_LEVEL;
    }

    /**
     * A null tag fails Kotlin's parameter check. Otherwise each call returns a new Logger whose
     * handlers keep the tag but never use it.
     */
    public static final Logger internalLogger(String str) {
        if (str != null) {
            // Internal handlers only validate the message and output nothing.
            final class DebugHandler extends Lambda implements Function1 {
                /**
                 * Stored tag; the internal handlers never read it.
                 */
                public final String tag;

                /**
                 * super(1) gives the Lambda base the arity of a one-argument function;
                 * ErrorHandler passes 2 for its two arguments.
                 */
                public DebugHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    // Erased Function1 entry point: casts the argument to String and delegates to
                    // the typed overload. It returns Unit.INSTANCE because a Kotlin function
                    // returning Unit must still return an object.
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    // The only effect of this handler: a null message fails the check, and any
                    // other message is dropped.
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                }
            }
            final class InfoHandler extends Lambda implements Function1 {
                public final String tag;

                public InfoHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                }
            }
            final class WarnHandler extends Lambda implements Function1 {
                public final String tag;

                public WarnHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                }
            }
            final class ErrorHandler extends Lambda implements Function2 {
                public final String tag;

                public ErrorHandler(String tag) {
                    super(2);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message, Object throwable) {
                    invoke((String) message, (Throwable) throwable);
                    return Unit.INSTANCE;
                }

                /**
                 * The throwable is accepted and ignored, like the message.
                 */
                public final void invoke(String message, Throwable throwable) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                }
            }
            // Shared supplier that reads INTERNAL_LOG_LEVEL; the Logger invokes it on each call
            // instead of capturing the level now.
            SDKLoggerKt$internalLogger$1 levelProvider = SDKLoggerKt$internalLogger$1.INSTANCE;
            return new Logger(levelProvider, new DebugHandler(str), new InfoHandler(str), new WarnHandler(str), new ErrorHandler(str));
        }
        Intrinsics.checkNotNullParameter(null, "tag");
        throw null;
    }

    /**
     * Built the same way as internalLogger, but these handlers print. A null tag fails Kotlin's
     * parameter check before any handler exists.
     */
    public static final Logger publisherLogger(String str) {
        if (str != null) {
            // Publisher handlers print "<tag> -> <message>" to standard output.
            final class DebugHandler extends Lambda implements Function1 {
                public final String tag;

                public DebugHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                    // Tag "Net" and message "up" produce the line "Net -> up". Debug, info and
                    // warn share this format, so the level does not appear in the output.
                    String line = new StringBuilder().append(tag).append(" -> ").append(message).toString();
                    System.out.println((Object) line);
                }
            }
            final class InfoHandler extends Lambda implements Function1 {
                public final String tag;

                public InfoHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                    String line = new StringBuilder().append(tag).append(" -> ").append(message).toString();
                    System.out.println((Object) line);
                }
            }
            final class WarnHandler extends Lambda implements Function1 {
                public final String tag;

                public WarnHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                    String line = new StringBuilder().append(tag).append(" -> ").append(message).toString();
                    System.out.println((Object) line);
                }
            }
            final class ErrorHandler extends Lambda implements Function2 {
                public final String tag;

                public ErrorHandler(String tag) {
                    super(2);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message, Object throwable) {
                    invoke((String) message, (Throwable) throwable);
                    return Unit.INSTANCE;
                }

                public final void invoke(String message, Throwable throwable) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "m");
                        throw null;
                    }
                    StringBuilder builder = new StringBuilder();
                    // Errors append the throwable's string form after the message. A null
                    // throwable is written as the text null, e.g. "Net -> fail, throwable ->
                    // null".
                    builder.append(tag).append(" -> ").append(message).append(", throwable -> ");
                    String line = builder.append(throwable).toString();
                    System.out.println((Object) line);
                }
            }
            // The level comes from PUBLISHER_LOG_LEVEL through its shared supplier, so a later
            // setPUBLISHER_LOG_LEVEL changes what this logger prints.
            return new Logger(SDKLoggerKt$publisherLogger$1.INSTANCE, new DebugHandler(str), new InfoHandler(str), new WarnHandler(str), new ErrorHandler(str));
        }
        Intrinsics.checkNotNullParameter(null, "tag");
        throw null;
    }

    /**
     * The volatile write makes the new level visible to every thread's next log call. Null is
     * rejected before assignment, so the field never holds null.
     */
    public static final void setINTERNAL_LOG_LEVEL(LogLevel logLevel) {
        if (logLevel != null) {
            INTERNAL_LOG_LEVEL = logLevel;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    /**
     * Raising this to DEBUG makes publisher loggers print debug lines; NONE silences them
     * entirely.
     */
    public static final void setPUBLISHER_LOG_LEVEL(LogLevel logLevel) {
        if (logLevel != null) {
            PUBLISHER_LOG_LEVEL = logLevel;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }
}
