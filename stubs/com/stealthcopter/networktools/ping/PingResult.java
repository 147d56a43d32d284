// Replaces the networktools library, which no registry serves: one timed ping.
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {

    private final InetAddress address;
    /**
     * Package-private here, with no isReachable(), unlike the networktools PingResult.
     */
    final boolean reachable;
    private final float timeTaken;

    public PingResult(InetAddress address, boolean reachable, float timeTaken) {
        this.address = address;
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    /** Milliseconds the ping took. */
    public float getTimeTaken() {
        return timeTaken;
    }

    @Override
    public String toString() {
        return "PingResult{address=" + address + ", reachable=" + reachable + ", timeTaken=" + timeTaken + "}";
    }
}
