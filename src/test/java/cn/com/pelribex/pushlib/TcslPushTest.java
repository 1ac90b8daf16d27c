package cn.com.pelribex.pushlib;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.pushlib.socket.SlSocket;
import cn.com.pelribex.standin.PushServer;

/**
 * The push client as BuffetSocketService starts it, against the push server's stand-in at the address
 * the settings hold: an "upload logs" push's text reaches the observer and is acked as handled.
 */
@RunWith(RobolectricTestRunner.class)
public class TcslPushTest {

    @Test
    public void pushReachesTheObserverAndIsAcked() throws Exception {
        PushServer server = new PushServer();
        server.start(0);
        BuffetPrefs.setPushUrl(server.url());
        BlockingQueue<String> observed = new LinkedBlockingQueue<>();
        TcslPush.initWith("88", "kiosk-1", "{}", new String[]{PushServer.TOPIC_UPLOAD_LOGS});
        TcslPush.officialEnv();
        TcslPush.observePushLog(observed::add);
        SlSocket socket = TcslPush.start();
        try {
            long end = System.currentTimeMillis() + 20000;
            while (server.terminals.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            String msgId = server.pushUploadLogs();

            String message = observed.poll(20, TimeUnit.SECONDS);
            // the observer gets the pushed text itself, not the wrapper with its msgId
            assertEquals(String.valueOf(message), 1, new JsonParser().parse(message).getAsJsonObject().get("actionType").getAsInt());
            end = System.currentTimeMillis() + 20000;
            while (!server.acks.containsKey(msgId) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(Boolean.TRUE, server.acks.get(msgId));
        } finally {
            socket.close();
            server.stop();
        }
    }
}
