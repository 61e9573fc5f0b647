package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuoteAction extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves every buildInClause call.
     */
    public static final QuoteAction INSTANCE = new QuoteAction();

    public QuoteAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        // Single quotes are doubled so the value stays one SQL string literal
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
