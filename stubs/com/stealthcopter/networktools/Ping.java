// Replaces the networktools library, which no registry serves: times real pings of one address on a background thread.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Ping {

    /**
     * No onError here, unlike the networktools listener, which also reports failures.
     */
    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);
    }

    private final InetAddress address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String address) throws UnknownHostException {
        // A JVM's hosts-file lookup fails on an interrupted thread (Android's resolver does not), and
        // the speed test calls this from a thread that its library has interrupted.
        boolean interrupted = Thread.interrupted();
        try {
            return new Ping(InetAddress.getByName(address));
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    /** Pings the address the set number of times, reporting each result, then the stats. */
    public Ping doPing(final PingListener listener) {
        new Thread(() -> {
            List<PingResult> results = new ArrayList<>();
            for (int i = 0; i < times; i++) {
                long start = System.nanoTime();
                boolean reachable;
                try {
                    // Only InetAddress.isReachable times the ping here, while networktools first
                    // runs the system ping command and reads its time.
                    reachable = address.isReachable(timeOutMillis);
                } catch (IOException e) {
                    reachable = false;
                }
                PingResult result = new PingResult(address, reachable, (System.nanoTime() - start) / 1e6f);
                results.add(result);
                listener.onResult(result);
            }
            listener.onFinished(new PingStats(results));
        }).start();
        return this;
    }
}
