/*
 * Java handle to native ad statistics referenced by a ByteBuffer. Each getter passes that buffer
 * to a native method that returns a watched-ads count, which FBReporter sends as a user property.
 */
package com.dorrevan.wss.statistics;

import java.nio.ByteBuffer;

public class AdsStatistics
{
    private ByteBuffer _ccpObject;

    public AdsStatistics(ByteBuffer ccpObject)
    {
        _ccpObject = ccpObject;
    }

    public int getTotalWatchedInterstitialsCount()
    {
        return getTotalWatchedInterstitialsCount(_ccpObject);
    }

    public int getTotalWatchedRewardedVideosCount()
    {
        return getTotalWatchedRewardedVideosCount(_ccpObject);
    }

    private native int getTotalWatchedInterstitialsCount(ByteBuffer ccpObject);
    private native int getTotalWatchedRewardedVideosCount(ByteBuffer ccpObject);
}
