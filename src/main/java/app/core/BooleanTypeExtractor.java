/*
 * A one-argument function that takes a builtins object and returns its boolean primitive type. The
 * shared INSTANCE holds no state, so it can be reused.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanTypeExtractor
    extends Lambda
    implements Function1
{

  public static final BooleanTypeExtractor INSTANCE = new BooleanTypeExtractor();

  public BooleanTypeExtractor() {
    super(1);
  }

  @Override
  public final Object invoke(Object builtIns) {
    NotificationCompat1 $this$booleanType = (NotificationCompat1) builtIns;
    Intrinsics.checkNotNull($this$booleanType, "<this>");

    AnnotatedType result = $this$booleanType.getPrimitiveType(PrimitiveType.BOOLEAN);
    // A null result is reported under code 62 before throwing. throw null itself raises a
    // NullPointerException.
    if (result == null) {
      NotificationCompat1.reportNull(62);
      throw null;
    }
    return result;
  }
}
