/*
 * Raw List type also tagged with Kotlin's KMappedMarker, adding no members.
 */
package app.util.collect;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ExtendedList extends List, KMappedMarker {
}
