/*
 * Declares callbacks for session start and end and for location changes, identified by location
 * names.
 */
package com.dorrevan.wss.statistics;

public interface LocationReporter {
    void reportStartGameSession(String locationName);
    void reportEndGameSession(String locationName);
    void reportChangeLocation(String srcLocationName, String dstLocationName);
}
