/*
 * Deprecated callbacks for deselection, removal and state changes of a Selectable item.
 */
package app.core;

@Deprecated
public interface SelectionListener {

  void onItemDeselected(Selectable item, boolean selected);

  void onItemRemoved(Selectable item, boolean selected);

  void onStateChanged(Selectable item, boolean selected, int what);
}
