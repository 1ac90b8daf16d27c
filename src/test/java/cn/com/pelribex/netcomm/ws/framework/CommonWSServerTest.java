/*
 * Starts CommonWSServer on a free loopback port with listeners for the register and ack codes,
 * which feed one queue. It connects an SPushWSClient subscribed to the orders topic and reads its
 * register packet. It then pushes a packet on that channel and expects the client's listener to
 * receive it and answer with an ack that reaches the server's listener. Both ends are closed in
 * finally.
 */
package cn.com.pelribex.netcomm.ws.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.pelribex.spush.terminalclient.SPushWSClient;

/**
 * The push terminal's WebSocket client and the framework's server on loopback: the client registers,
 * the server pushes a packet on its topic, the client's listener handles it and acks it.
 */
public class CommonWSServerTest {

    @Test(timeout = 60000)
    public void pushedPacketReachesItsListenerAndIsAcked() throws Exception {
        BlockingQueue<WSPacket> atServer = new LinkedBlockingQueue<>();
        WSManager manager = new WSManager();
        // One listener type serves both codes, and the test tells the packets apart by their code.
        for (String code : new String[]{SPushWSClient.CODE_REGISTER, SPushWSClient.CODE_ACK}) {
            manager.addMapping(new WSMapping(code, new AbstractWSServerListener() {
                @Override
                public void handler(WSPacket wsPacket) {
                    atServer.add(wsPacket);
                }
            }));
        }
        CommonWSServer server = new CommonWSServer();
        server.setWsManager(manager);
        server.setHost("127.0.0.1");
        // Binding port 0 asks the system for a free port; the socket is closed before init so the
        // server can bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            server.setPort(free.getLocalPort());
        }
        server.init();

        BlockingQueue<WSPacket> atClient = new LinkedBlockingQueue<>();
        SPushWSClient client = new SPushWSClient("ws://127.0.0.1:" + server.getPort() + server.getWebsocketPath(),
                "88", "kiosk-1", "{}", new String[]{"orders"});
        client.addListener("orders", new AbstractWSClientListener() {
            @Override
            public void handler(WSPacket wsPacket) {
                // The ack(true) call that follows sends the ack packet that the server's queue
                // receives below.
                atClient.add(wsPacket);
                ((SPushWSClient) getCommonWSClient()).ack(true);
            }
        });
        try {
            client.init();
            WSPacket register = atServer.poll(20, TimeUnit.SECONDS);
            assertEquals(SPushWSClient.CODE_REGISTER, register.getCode());
            JsonObject terminal = ((JsonElement) register.getData()).getAsJsonObject();
            assertEquals("kiosk-1", terminal.get("deviceId").getAsString());
            // The topics given to the client come back in the register data as a JSON array.
            assertEquals("[\"orders\"]", terminal.get("topics").toString());

            JsonObject push = new JsonObject();
            push.addProperty("msgId", "42");
            push.addProperty("data", "{\"orderNo\":\"A1\"}");
            // The push goes out on the channel the register packet arrived on, which is this
            // client's connection.
            assertTrue(server.send(new WSPacket<>("orders", push, register.getChannel()), register.getChannel()));

            WSPacket received = atClient.poll(20, TimeUnit.SECONDS);
            assertEquals(push, received.getData());
            WSPacket ack = atServer.poll(20, TimeUnit.SECONDS);
            assertEquals(SPushWSClient.CODE_ACK, ack.getCode());
            // The ack carries the pushed msgId and the success flag that was passed to ack.
            assertEquals("{\"msgId\":\"42\",\"success\":true}", ack.getData().toString());
        } finally {
            client.close();
            server.close();
        }
    }
}
