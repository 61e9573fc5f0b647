/*
 * Holds two unrelated helpers. buildSubstitutor maps the type constructor of each of one owner's
 * type parameters, by position, to a projection of the default type of the other owner's
 * parameter. mergeSelectedNodes folds the styles named by a list of ids into a node, creating a
 * node when none is given.
 */
package app.core;
import com.google.android.gms.common.util.MapUtils;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

public class TypeSubstitutionUtils {
  public static final MapSubstitution buildSubstitutor(TypeParameterOwner from, TypeParameterOwner to) {
    Intrinsics.checkNotNullParameter(from, "from");
    Intrinsics.checkNotNullParameter(to, "to");
    from.getDeclaredTypeParameters().size();
    to.getDeclaredTypeParameters().size();
    Substitution.Factory substitutionKind = Substitution.FACTORY;
    Iterable fromParams = from.getDeclaredTypeParameters();
    Intrinsics.checkNotNullExpressionValue(fromParams, "from.declaredTypeParameters");
    ArrayList fromArgs = new ArrayList(CollectionUtils.sizeOrDefault(fromParams));
    for (ConsentSettings parameter : (Iterable<ConsentSettings>) fromParams) {
      fromArgs.add(parameter.getTypeConstructor());
    }

    Iterable toParams = to.getDeclaredTypeParameters();
    Intrinsics.checkNotNullExpressionValue(toParams, "to.declaredTypeParameters");
    ArrayList toArgs = new ArrayList(CollectionUtils.sizeOrDefault(toParams));
    for (ConsentSettings parameter : (Iterable<ConsentSettings>) toParams) {
      AnnotatedType defaultType = parameter.getDefaultType();
      Intrinsics.checkNotNullExpressionValue(defaultType, "it.defaultType");
      toArgs.add(TypeProjections.asProjection(defaultType));
    }

    // Pairs are formed by position, so the first parameter of from maps to the first of to, the
    // second to the second, and so on.
    Map substitutionMap = MapUtils.toMap(CollectionUtils2.zip(fromArgs, toArgs));
    return new MapSubstitution(substitutionMap);
  }

  /**
   * Returns null when node and selected are both null, or when node is null and selected is empty.
   * With no node and one id, the registry's own style object is returned, not a new one, so later
   * changes to the result change that registry entry.
   */
  public static SubtitleStyle mergeSelectedNodes(SubtitleStyle node, String[] selected, Map registry) {
    if (node == null) {
      if (selected == null) {
        return null;
      }
      if (selected.length == 1) {
        return (SubtitleStyle)registry.get(selected[0]);
      }
      if (selected.length > 1) {
        // For a null node and ids such as {a, b}, a new style inherits from a and then from b, in
        // array order.
        node = new SubtitleStyle();
        for (int i = 0; i < selected.length; ++i) {
          node.inheritFrom((SubtitleStyle)registry.get(selected[i]));
        }
        return node;
      }
      return node;
    }
    // With an existing node, each named style is inherited into it in array order and the same
    // node is returned. A null or empty selected array leaves the node as it is.
    if (selected != null && selected.length == 1) {
      node.inheritFrom((SubtitleStyle)registry.get(selected[0]));
      return node;
    }
    if (selected != null && selected.length > 1) {
      for (int i = 0; i < selected.length; ++i) {
        node.inheritFrom((SubtitleStyle)registry.get(selected[i]));
      }
    }
    return node;
  }

  public Activity getActivity() {
    throw null;
  }
}
