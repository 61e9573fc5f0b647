/*
 * A no-argument function that loads a property's value on demand. It resolves the receiver's
 * binding scope, then asks the binding module's loader to load that value for the caller, typed by
 * the property's return type. A null resolved value or a null return type fails a check before
 * anything is loaded.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyValueGetter extends LambdaBase implements NoArgFunction {
	public final PropertyContext receiver;
	public final CallTarget caller;
	public final PropertyDeclaration property;

	public PropertyValueGetter(PropertyContext propertyContext, CallTarget caller, PropertyDeclaration propertyDeclaration) {
		super(0);
		this.receiver = propertyContext;
		this.caller = caller;
		this.property = propertyDeclaration;
	}

	@Override
	public final Object invoke() {
		PropertyContext receiver = this.receiver;
		PropertyBinding binding = receiver.binding;
		ResolvedValue value = receiver.resolve(binding.scope);
		Intrinsics.checkNotNull(value);
		ValueLoader loader = binding.module.loader;
		TypeRef returnType = this.property.getReturnType();
		NullChecks.checkExpressionNotNull(returnType, "property.returnType");

		return (PropertyValue) loader.load(value, this.caller, returnType);
	}
}
