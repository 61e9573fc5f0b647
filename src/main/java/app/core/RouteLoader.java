/*
 * Declares the operations a route loader supplies: several lookups that return lists of A from a
 * RouteContext plus filters, options, queries, keys or a spec, one that returns a single C for a
 * query and a KotlinType, and three that gather headers, footers or builders into raw ArrayLists.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.ArrayList;
import java.util.List;

public interface RouteLoader<A, C> {
  List<A> loadRoutes(
      RouteContext context, RouteFilter filter, RouteOptions options, int index, RouteSpec spec);

  List<A> loadRoutesByQuery(RouteContext context, RouteQuery query);

  List<A> loadRoutesByKey(RouteContext context, RouteKey key);

  C loadDetails(RouteContext context, RouteQuery query, KotlinType type);

  List<A> loadQueryRoutes(RouteContext context, RouteQuery query);

  List<A> loadRoutesForSpec(RouteContext context, RouteFilter filter, RouteOptions options);

  List<A> loadRoutesWithOptions(RouteContext context, RouteFilter filter, RouteOptions options);

  ArrayList loadHeaders(RouteHeader header, Closeable closeable);

  ArrayList loadFooters(RouteFooter footer, Closeable closeable);

  ArrayList loadBuilders(RouteContext.Builder builder);
}
