package com.elnezo.cuebiqsdk.utils.logger;

import o.c86;
import o.na6;
import o.oa6;
import o.u96;
import o.ufeaa;
import o.y96;

public final class SDKLoggerKt {
    public static final String debugTag = "SDK-debug";
    public static final String publisherTag = "ElnezoSDK";
    /**
     * Volatile so that a level set on one thread is seen by level providers read on other threads.
     * Publisher output starts at INFO, which drops debug messages.
     */
    private static volatile LogLevel PUBLISHER_LOG_LEVEL = LogLevel.INFO.INSTANCE;
    /**
     * Internal logging starts at NONE, so every internal logger drops all messages until this is
     * raised.
     */
    private static volatile LogLevel INTERNAL_LOG_LEVEL = LogLevel.NONE.INSTANCE;

    public static final LogLevel getINTERNAL_LOG_LEVEL() {
        return INTERNAL_LOG_LEVEL;
    }

    public static final LogLevel getPUBLISHER_LOG_LEVEL() {
        return PUBLISHER_LOG_LEVEL;
    }

    /**
     * Even with a raised level, these handlers only reject a null message and print nothing; the
     * tag is stored but not used.
     */
    public static final Logger internalLogger(String str) {
        if (str != null) {
            // Internal handlers only validate the message and output nothing.
            final class DebugHandler extends oa6 implements u96 {
                public final String tag;

                public DebugHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    // Bridge from the untyped call: a non-String argument fails the cast, and null
                    // goes on to the null check.
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                }
            }
            final class InfoHandler extends oa6 implements u96 {
                public final String tag;

                public InfoHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                }
            }
            final class WarnHandler extends oa6 implements u96 {
                public final String tag;

                public WarnHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                }
            }
            final class ErrorHandler extends oa6 implements y96 {
                public final String tag;

                public ErrorHandler(String tag) {
                    super(2);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message, Object throwable) {
                    invoke((String) message, (Throwable) throwable);
                    return c86.ˊ;
                }

                public final void invoke(String message, Throwable throwable) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                }
            }
            // Shared provider that reads INTERNAL_LOG_LEVEL on each call rather than capturing it
            // now.
            SDKLoggerKt$internalLogger$1 levelProvider = SDKLoggerKt$internalLogger$1.INSTANCE;
            return new Logger(levelProvider, new DebugHandler(str), new InfoHandler(str), new WarnHandler(str), new ErrorHandler(str));
        }
        na6.ʼ("tag");
        throw null;
    }

    /**
     * Each handler keeps its own copy of the tag, so each line is prefixed with the tag given
     * here.
     */
    public static final Logger publisherLogger(String str) {
        if (str != null) {
            // Publisher handlers print "<tag> -> <message>" to standard output.
            final class DebugHandler extends oa6 implements u96 {
                public final String tag;

                public DebugHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                    String line = ufeaa.ˌ(new StringBuilder(), tag, " -> ", message);
                    System.out.println((Object) line);
                }
            }
            final class InfoHandler extends oa6 implements u96 {
                public final String tag;

                public InfoHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                    String line = ufeaa.ˌ(new StringBuilder(), tag, " -> ", message);
                    System.out.println((Object) line);
                }
            }
            final class WarnHandler extends oa6 implements u96 {
                public final String tag;

                public WarnHandler(String tag) {
                    super(1);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message) {
                    invoke((String) message);
                    return c86.ˊ;
                }

                public final void invoke(String message) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                    String line = ufeaa.ˌ(new StringBuilder(), tag, " -> ", message);
                    System.out.println((Object) line);
                }
            }
            final class ErrorHandler extends oa6 implements y96 {
                public final String tag;

                public ErrorHandler(String tag) {
                    super(2);
                    this.tag = tag;
                }

                @Override
                public Object invoke(Object message, Object throwable) {
                    // Both casts happen before the checks; a non-Throwable second argument fails
                    // here.
                    invoke((String) message, (Throwable) throwable);
                    return c86.ˊ;
                }

                public final void invoke(String message, Throwable throwable) {
                    if (message == null) {
                        na6.ʼ("m");
                        throw null;
                    }
                    StringBuilder builder = new StringBuilder();
                    ufeaa.י(builder, tag, " -> ", message, ", throwable -> ");
                    // A null throwable is appended as the text "null", so the line still ends with
                    // ", throwable -> null".
                    String line = builder.append(throwable).toString();
                    System.out.println((Object) line);
                }
            }
            // The level provider is read per message, so setPUBLISHER_LOG_LEVEL takes effect on
            // existing publisher loggers.
            return new Logger(SDKLoggerKt$publisherLogger$1.INSTANCE, new DebugHandler(str), new InfoHandler(str), new WarnHandler(str), new ErrorHandler(str));
        }
        na6.ʼ("tag");
        throw null;
    }

    /**
     * Null is rejected, so the level getters never return null.
     */
    public static final void setINTERNAL_LOG_LEVEL(LogLevel logLevel) {
        if (logLevel != null) {
            INTERNAL_LOG_LEVEL = logLevel;
        } else {
            na6.ʼ("<set-?>");
            throw null;
        }
    }

    public static final void setPUBLISHER_LOG_LEVEL(LogLevel logLevel) {
        if (logLevel != null) {
            PUBLISHER_LOG_LEVEL = logLevel;
        } else {
            na6.ʼ("<set-?>");
            throw null;
        }
    }
}
