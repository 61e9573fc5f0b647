/*
 * Converts recipe lists to and from JSON. Each recipe object holds recipe_name, type, a
 * field_rules object with up to two rule arrays, and an analysis_result object. Each rule holds
 * name, a second string and expected_value. serializeRecipe and serializeRules write that layout,
 * and parseRecipes reads it back through parseRules, dropping any recipe that fails to parse
 * instead of failing the whole list.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecipeJsonCodec {
    public final CrashReporter crashReporter;

    public RecipeJsonCodec(CrashReporter crashReporter) {
        Preconditions2.checkParameterNotNull(crashReporter, "crashReporter");
        this.crashReporter = crashReporter;
    }

    /**
     * Throws JSONException when an entry is not an object or lacks a key, so one bad rule fails
     * the whole array; parseRecipes catches that and drops the recipe.
     */
    public static ArrayList parseRules(JSONArray jSONArray) throws JSONException {
        FieldRule rule;
        ArrayList parsedRules = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            if (jSONObject == null) {
                rule = null;
            } else {
                String fieldName = jSONObject.getString("name");
                String str = jSONObject.getString("");
                Object type = jSONObject.get("expected_value");
                Intrinsics.checkNotNull(fieldName);
                Intrinsics.checkNotNull(str);
                rule = new FieldRule(type, fieldName, str);
            }
            if (rule != null) {
                parsedRules.add(rule);
            }
        }
        return parsedRules;
    }

    public static JSONArray serializeRules(List<FieldRule> list) throws JSONException {
        JSONArray jsonRules = new JSONArray();
        for (FieldRule item : list) {
            JSONObject rule = new JSONObject();
            rule.put("name", item.name);
            rule.put("", item.qualifier);
            Object obj = item.expectedValue;
            // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps
            // expected_value present for parseRules, whose get would otherwise throw.
            if (obj == null) {
                obj = JSONObject.NULL;
            }
            rule.put("expected_value", obj);
            jsonRules.put(rule);
        }
        return jsonRules;
    }

    public static JSONObject serializeRecipe(Recipe recipeData) throws JSONException {
        JSONObject recipe = new JSONObject();
        String recipeName = recipeData.name;
        List<FieldRule> otherRules = recipeData.otherRules;
        recipe.put("recipe_name", recipeName);
        recipe.put("type", recipeData.type);
        JSONObject fieldRules = new JSONObject();
        List<FieldRule> andRules = recipeData.andRules;
        // Empty rule lists are left out of field_rules, and parseRecipes reads a missing array
        // back as an empty list; field_rules itself is always written, even when it ends up empty.
        if (!andRules.isEmpty()) {
            fieldRules.put("AND", serializeRules(andRules));
        }
        if (!otherRules.isEmpty()) {
            fieldRules.put("", serializeRules(otherRules));
        }
        recipe.put("field_rules", fieldRules);
        recipe.put("analysis_result", recipeData.analysisResult.toJson());
        return recipe;
    }

    /**
     * A null array returns the passed config unchanged. Otherwise the passed config is ignored and
     * a new one holds only the recipes that parsed; for example, three entries where the second
     * lacks type give a config of two recipes.
     */
    public final AssistantConfig parseRecipes(JSONArray jSONArray, AssistantConfig assistantConfig) throws JSONException {
        List<FieldRule> parseRules;
        List<FieldRule> parseRules2;
        AnalysisResult analysisResult;
        if (jSONArray == null) {
            return assistantConfig;
        }
        ArrayList arrayList = new ArrayList();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            // This getJSONObject sits outside the try, so an entry that is not an object throws
            // out of the whole call.
            Preconditions2.checkExpressionNotNull(jSONObject, "getJSONObject(...)");
            Recipe recipe = null;
            try {
                String string = jSONObject.getString("recipe_name");
                String string2 = jSONObject.getString("type");
                JSONObject jSONObject2 = jSONObject.getJSONObject("field_rules");
                List list = EmptyCollections.EMPTY_LIST;
                if (!jSONObject2.has("AND")) {
                    parseRules = list;
                } else {
                    JSONArray jSONArray2 = jSONObject2.getJSONArray("AND");
                    Preconditions2.checkExpressionNotNull(jSONArray2, "getJSONArray(...)");
                    parseRules = parseRules(jSONArray2);
                }
                if (jSONObject2.has("")) {
                    JSONArray jSONArray3 = jSONObject2.getJSONArray("");
                    Preconditions2.checkExpressionNotNull(jSONArray3, "getJSONArray(...)");
                    parseRules2 = parseRules(jSONArray3);
                } else {
                    parseRules2 = list;
                }
                // The nested object is turned back into text and reparsed. Blank text or a failing
                // AnalysisResult.Factory.fromJson leaves the result null, and a recipe without a
                // result is dropped.
                String resultJson = jSONObject.getJSONObject("analysis_result").toString();
                if (resultJson != null && resultJson.length() != 0 && !StringUtils2.isBlank(resultJson)) {
                    try {
                        analysisResult = AnalysisResult.Factory.fromJson(new JSONObject(resultJson));
                    } catch (Exception e) {
                        ErrorLog.record(e);
                        analysisResult = null;
                    }
                } else {
                    analysisResult = null;
                }
                if (analysisResult != null) {
                    Intrinsics.checkNotNull(string2);
                    Intrinsics.checkNotNull(string);
                    recipe = new Recipe(string2, string, parseRules, parseRules2, analysisResult);
                }
            } catch (Exception e2) {
                this.crashReporter.getClass();
                // Any exception from a missing key or a bad rule array discards only this recipe,
                // and the loop goes on with the next entry.
                recipe = null;
            }
            if (recipe != null) {
                arrayList.add(recipe);
            }
        }
        return new AssistantConfig(arrayList);
    }
}
