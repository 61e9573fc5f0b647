package app.core;

public final class UnitTypeMapper
  extends Lambda
  implements Function1
{
  public static final UnitTypeMapper INSTANCE = new UnitTypeMapper();
  
  public UnitTypeMapper()
  {
    super(1);
  }
  
  @Override
  public final Object invoke(Object receiver)
  {
    KotlinBuiltIns builtIns = (KotlinBuiltIns)receiver;
    Preconditions2.checkNotNullParameter(builtIns, "<this>");
    AnnotatedType unitType = builtIns.getUnitType();
    Preconditions2.checkNotNullExpressionValue(unitType, "unitType");
    return unitType;
  }
}
