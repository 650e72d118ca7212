/*
 * Wraps a ByteBuffer handle to native game state and exposes counters; each public getter passes
 * the stored handle to a native method, so every call goes through native code.
 */
package com.dorrevan.wss.statistics;

import java.nio.ByteBuffer;

public class GameStatistics {
    private ByteBuffer _ccpObject;

    public GameStatistics(ByteBuffer ccpObject) {
        _ccpObject = ccpObject;
    }

    private native int getTotalGamesCount(ByteBuffer object);
    private native int getTotalSessionsCount(ByteBuffer object);
    private native int getTotalYearsInGameCount(ByteBuffer object);

    public int getTotalGamesCount() {
        return getTotalGamesCount(_ccpObject);
    }

    public int getTotalSessionsCount() {
        return getTotalSessionsCount(_ccpObject);
    }

    public int getTotalYearsInGameCount() {
        return getTotalYearsInGameCount(_ccpObject);
    }
}
