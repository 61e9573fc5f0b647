/*
 * Declares one factory method that builds a CoordinatorFactory from two KotlinType values, a raw
 * list and an EventsHolder.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.ArrayList;

public interface CoordinatorFactory extends BaseFactory {
    public CoordinatorFactory create(KotlinType commentList, ArrayList coordinatorStateEntry, KotlinType owners2, EventsHolder event2);
}
