package app.core;

public final class BooleanTypeExtractor
    extends Lambda
    implements OneArgFunction
{

  public static final BooleanTypeExtractor INSTANCE = new BooleanTypeExtractor();

  public BooleanTypeExtractor() {
    super(1);
  }

  @Override
  public final Object invoke(Object builtIns) {
    NotificationCompat1 $this$booleanType = (NotificationCompat1) builtIns;
    Preconditions2.checkNotNull($this$booleanType, "<this>");

    AnnotatedType result = $this$booleanType.getPrimitiveType(PrimitiveType.BOOLEAN);
    if (result == null) {
      NotificationCompat1.reportNull(62);
      throw null;
    }
    return result;
  }
}
