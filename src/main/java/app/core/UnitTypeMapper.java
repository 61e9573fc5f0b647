/*
 * Stateless one-argument function with a shared INSTANCE that maps a KotlinBuiltIns receiver to
 * its unit type. The receiver is checked non-null as "<this>" and the result as "unitType", and a
 * failed check throws from Intrinsics.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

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
    Intrinsics.checkNotNullParameter(builtIns, "<this>");
    AnnotatedType unitType = builtIns.getUnitType();
    Intrinsics.checkNotNullExpressionValue(unitType, "unitType");
    return unitType;
  }
}
