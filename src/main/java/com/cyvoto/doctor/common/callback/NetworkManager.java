/*
 * Lazily created singleton that hands out one shared engine, currently always the HTTP-based
 * implementation.
 */
package com.cyvoto.doctor.common.callback;

public class NetworkManager {
    private static NetworkManager manager;

    private NetworkEngine networkEngine = new HttpNetworkEngine();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // The first call creates the instance and later calls reuse it.
        if (manager == null) {
            manager = new NetworkManager();
        }
        return manager;
    }

    public NetworkEngine getNetworkEngine() {
        return networkEngine;
    }

}
