/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package com.dorrevan.wss.statistics;

public interface StatisticsReporter {
}
