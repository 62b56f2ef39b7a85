/*
 * Contract for a sink that takes string events, integer values tagged with a unit, and counter
 * changes given as differences.
 */
package app.analytics3;

public interface StatsReporter {
    void logEvent(String key,String value);
    void logValue(String key,int value,String unit);
    void logCount(String key,int diff);
}
