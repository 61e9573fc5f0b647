/*
 * Contract for a showable, dismissable item that reports its state and source.
 */
package app.core;

public interface Overlay {

	void dismiss();

	OverlaySource getSource();

	boolean isShowing();

	void show();
}
