/*
 * Loading this class calls Bootstrapper.getInstance() once, from its static initializer.
 */
package app.core;

public final class BootstrapInit {
	
		static {
			Bootstrapper.getInstance();
		}
	
	
}
