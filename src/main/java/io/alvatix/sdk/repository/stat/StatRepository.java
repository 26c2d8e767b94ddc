/*
 * Reports one event by its type or a list of Stat records, each returning a boolean.
 */
package io.alvatix.sdk.repository.stat;

import io.alvatix.sdk.model.Stat;

import java.util.List;

public interface StatRepository {
    boolean addEvent(String eventType);

    boolean addStatsFromArray(List<Stat> stats);
}
