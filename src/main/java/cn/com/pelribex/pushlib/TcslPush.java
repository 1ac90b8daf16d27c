package cn.com.pelribex.pushlib;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.pushlib.socket.SlSocket;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;

import com.google.gson.JsonObject;

/**
 * Entry of the push client: initWith names the terminal and its topics, officialEnv picks the
 * server, start connects (SPushWSClient) and delivers the text of every push on those topics to the
 * push-log observer, then acks it.
 */
public class TcslPush {

    public interface Callback {
        void onMessage(String message);
    }

    private static String shopId;
    private static String deviceId;
    private static String extra;
    private static String[] topics;
    private static String serverUrl;
    private static Callback logger;
    private static Callback pushLogObserver;

    public static void initWith(String shopId, String deviceId, String extra, String[] topics) {
        TcslPush.shopId = shopId;
        TcslPush.deviceId = deviceId;
        TcslPush.extra = extra;
        TcslPush.topics = topics;
    }

    /**
     * The official environment's push server is the address in the shop's settings.
     */
    public static void officialEnv() {
        serverUrl = BuffetPrefs.getPushUrl();
    }

    public static void setLogger(Callback logger) {
        TcslPush.logger = logger;
    }

    public static void observePushLog(Callback observer) {
        pushLogObserver = observer;
    }

    /**
     * Without a server address nothing connects and the returned socket is inert.
     */
    public static SlSocket start() {
        if (serverUrl == null || serverUrl.isEmpty()) {
            log("push: no server address");
            return new SlSocket(null);
        }
        SPushWSClient client = new SPushWSClient(serverUrl, shopId, deviceId, extra, topics);
        final Callback observer = pushLogObserver;
        if (topics != null) {
            for (String topic : topics) {
                client.addListener(topic, new AbstractWSClientListener() {
                    @Override
                    public void handler(WSPacket wsPacket) {
                        String message = ((JsonObject) wsPacket.getData()).get("data").getAsString();
                        log("push " + wsPacket.getCode() + ": " + message);
                        if (observer != null) {
                            observer.onMessage(message);
                        }
                        ((SPushWSClient) getCommonWSClient()).ack(true);
                    }
                });
            }
        }
        try {
            client.init();
            log("push: started " + serverUrl);
        } catch (Exception e) {
            log("push: start failed " + e);
        }
        return new SlSocket(client);
    }

    private static void log(String message) {
        if (logger != null) {
            logger.onMessage(message);
        }
    }
}
