/*
 * Declares one callback receiving the session count and game time per location name.
 */
package com.dorrevan.wss.statistics;

import java.util.Map;

public interface LocationTimeReporter {
    void report(int sessionsCount, Map<String, Double> gameTimePerLocation);
}
