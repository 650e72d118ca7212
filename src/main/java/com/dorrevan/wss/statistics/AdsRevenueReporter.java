/*
 * One-method sink for an ad revenue value; FBReporter implements it.
 */
package com.dorrevan.wss.statistics;

public interface AdsRevenueReporter
{
    void report(double value);
}
