/*
 * Builder over a ModelOptions instance. Its seven setters each call ensureMutable first, then pass
 * the instance and the value to the matching static ModelOptions setter; instance must be a
 * ModelOptions. The no-argument constructor always throws NullPointerException after calling
 * super(null), so usable instances come from the BaseMessage constructor.
 */
package app.core;

public final class ModelBuilder extends BaseWrapper implements WrapperInterface {
	public ModelBuilder() {
		super(null);
		throw null;
	}

	public final void setFlagA(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagA((ModelOptions) this.instance, b);
	}

	public final void setFlagB(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagB((ModelOptions) this.instance, b);
	}

	public final void setFlagC(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagC((ModelOptions) this.instance, b);
	}

	public final void setFlagD(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagD((ModelOptions) this.instance, b);
	}

	public final void setFlagE(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagE((ModelOptions) this.instance, b);
	}

	public final void setFlagF(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagF((ModelOptions) this.instance, b);
	}

	public final void setFlagG(boolean b) {
		this.ensureMutable();
		ModelOptions.setFlagG((ModelOptions) this.instance, b);
	}

	public ModelBuilder(BaseMessage message) {
		super(message);
	}
}
