/*
 * Script function getValue(key, default). It looks up the key in the map stored under this store's
 * containerId and returns the match as a string value, or else the evaluated default.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class GetValueFunction extends ScriptFunction {
   public final ValueStore valueStore;

   public GetValueFunction(ValueStore valueStore) {
      super("getValue");
      this.valueStore = valueStore;
   }

   @Override
   public final ScriptValue call(ScriptScope scope, List arguments) {
      ScriptArgs.checkArgs("getValue", 2, arguments);
      ScriptValue key = scope.evaluator.evaluate(scope, (ScriptValue)arguments.get(0));
      // Both arguments are evaluated before the lookup, so the default expression runs even when
      // the key is found.
      ScriptValue defaultValue = scope.evaluator.evaluate(scope, (ScriptValue)arguments.get(1));
      String keyStr = key.asString();
      ValueStore store = this.valueStore;
      Map values = (Map)((ValueRegistry)store.registry).values.get((String)store.containerId);
      String returnedValue;
      if (values != null && values.containsKey(keyStr)) {
         returnedValue = (String)values.get(keyStr);
      } else {
         returnedValue = null;
      }
      // For example, with {"a": "1"}, getValue("a", "x") yields "1", while a missing container, a
      // missing key or a null stored value yields the default.
      return (ScriptValue)(returnedValue != null ? new StringValue(returnedValue) : defaultValue);
   }
}
