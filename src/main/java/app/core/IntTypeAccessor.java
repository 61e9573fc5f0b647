package app.core;

public final class IntTypeAccessor extends Lambda implements OneArgFunction {

    public static final IntTypeAccessor instance = new IntTypeAccessor();

    public IntTypeAccessor() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        AnnotatedType annotatedType;
        BuiltIns $this$intType = (BuiltIns) receiver;
        Preconditions2.checkNotNullParameter($this$intType, "<this>");
        annotatedType = $this$intType.findPrimitiveType(
                PrimitiveType.INT);
        if (annotatedType == null) {
            BuiltIns.reportMissing(57);
            throw null;
        }
        return annotatedType;
    }

}
