// Replaces the networktools library, which no registry serves: the average and least time of the pings that were answered.
package com.stealthcopter.networktools.ping;

import java.util.List;

/**
 * Keeps no maximum time or packet loss, unlike the networktools PingStats.
 */
public class PingStats {

    private float averageTimeTaken;
    private float minTimeTaken;

    /** With no answered ping, both times are 0. */
    public PingStats(List<PingResult> results) {
        int answered = 0;
        float total = 0;
        for (PingResult result : results) {
            if (result.reachable) {
                minTimeTaken = answered == 0 ? result.getTimeTaken() : Math.min(minTimeTaken, result.getTimeTaken());
                total += result.getTimeTaken();
                answered++;
            }
        }
        averageTimeTaken = answered == 0 ? 0 : total / answered;
    }

    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }

    public float getMinTimeTaken() {
        return minTimeTaken;
    }
}
