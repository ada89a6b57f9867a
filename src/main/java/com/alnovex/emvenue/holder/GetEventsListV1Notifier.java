/*
 * Adds no methods; any implementer also serves wherever a GetEventsListNotifier is expected.
 */
package com.alnovex.emvenue.holder;

public interface GetEventsListV1Notifier extends GetEventsListNotifier {
}
