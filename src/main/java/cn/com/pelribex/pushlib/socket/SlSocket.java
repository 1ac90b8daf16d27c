package cn.com.pelribex.pushlib.socket;

import cn.com.pelribex.spush.terminalclient.SPushWSClient;

/**
 * Handle of a started push connection.
 */
public class SlSocket {
    private final SPushWSClient client;

    public SlSocket(SPushWSClient client) {
        this.client = client;
    }

    /**
     * Disconnects and stops reconnecting.
     */
    public void close() {
        if (client != null) {
            client.close();
        }
    }
}
