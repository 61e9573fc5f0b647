/*
 * Serializable abstract type with an evaluate method and a withVisitor method that returns an
 * Expression.
 */
package app.core;
import kotlin.Function;

import java.io.Serializable;

public abstract class Expression implements Serializable {

	public abstract Object evaluate();

	public abstract Expression withVisitor(Function function);
}
