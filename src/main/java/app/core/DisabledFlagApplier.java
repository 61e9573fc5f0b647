/*
 * Enables the widget unless its "disabled" property parses as true; a missing property leaves it
 * enabled.
 */
package app.core;

import java.util.Map;

public final class DisabledFlagApplier implements ActionHandler {

  @Override
  public final void apply(Object widget, Map properties) {
    ((AdConfig) widget).setEnabled(
        !Boolean.parseBoolean((String) properties.get("disabled")));
  }
}
