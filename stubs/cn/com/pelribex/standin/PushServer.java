// Stand-in for the push server that TcslPush/SPushWSClient and SocketManager connect to (BuffetPrefs.getPushUrl,
// ws://host:port/websocket), built on the project's own netcomm WebSocket server. Frames are {"code":..,"data":..}:
// a terminal registers ("register" with shopId, deviceId, topics), a push is {"code":<topic>,"data":{"msgId":..,
// "data":"<JSON text>"}} and the terminal answers "ack" {"msgId":..,"success":..}. It only pushes what it is told
// to: an "upload logs" request and a member login.
package cn.com.pelribex.standin;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSServerListener;
import cn.com.pelribex.netcomm.ws.framework.CommonWSServer;
import cn.com.pelribex.netcomm.ws.framework.DefaultWSCode;
import cn.com.pelribex.netcomm.ws.framework.WSManager;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import io.netty.channel.Channel;

public class PushServer {

    public static final String TOPIC_UPLOAD_LOGS = "cy7_mobiles_upload_logs";
    public static final String TOPIC_MEMBER_LOGIN = "cy7_member_login";

    private final CommonWSServer server = new CommonWSServer();
    /** Registration of each connected terminal. */
    public final Map<Channel, JsonObject> terminals = new ConcurrentHashMap<>();
    /** Acks by msgId: whether the terminal handled the push. */
    public final Map<String, Boolean> acks = new ConcurrentHashMap<>();
    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());

    public void start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        WSManager manager = new WSManager();
        manager.addMapping(new WSMapping("register", listener(p -> terminals.put(p.getChannel(), ((JsonElement) p.getData()).getAsJsonObject()))));
        manager.addMapping(new WSMapping("ack", listener(p -> {
            JsonObject data = ((JsonElement) p.getData()).getAsJsonObject();
            acks.put(data.get("msgId").getAsString(), data.get("success").getAsBoolean());
        })));
        manager.addMapping(new WSMapping(DefaultWSCode.FRAMEWORK_DEFAULT_DISCONNECT, listener(p -> terminals.remove(p.getChannel()))));
        server.setWsManager(manager);
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.init();
    }

    private static AbstractWSServerListener listener(Consumer<WSPacket> handler) {
        return new AbstractWSServerListener() {
            @Override
            public void handler(WSPacket wsPacket) {
                handler.accept(wsPacket);
            }
        };
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + server.getWebsocketPath();
    }

    public void stop() {
        server.close();
    }

    /** Asks every terminal on the upload-logs topic to upload its logs; the msgId, or null if none listens. */
    public String pushUploadLogs() {
        String msgId = null;
        for (Map.Entry<Channel, JsonObject> t : terminals.entrySet()) {
            JsonObject bean = BaseServer.obj("shopId", (long) BaseServer.d(t.getValue(), "shopId"), "devId", BaseServer.s(t.getValue(), "deviceId"),
                    "actionType", 1, "modifyTime", System.currentTimeMillis());
            String id = send(t.getKey(), t.getValue(), TOPIC_UPLOAD_LOGS, bean);
            msgId = id == null ? msgId : id;
        }
        return msgId;
    }

    /** Tells the terminals showing member QR code qrCodeId that the member with this card logged in. */
    public String pushMemberLogin(String qrCodeId, String cardNo) {
        JsonObject login = BaseServer.obj("qrCodeId", qrCodeId, "data", BaseServer.obj("status", 0, "msgType", 0, "msg", "登录成功",
                "crmData", BaseServer.obj("cardNo", cardNo)));
        String msgId = null;
        for (Map.Entry<Channel, JsonObject> t : terminals.entrySet()) {
            String id = send(t.getKey(), t.getValue(), TOPIC_MEMBER_LOGIN, login);
            msgId = id == null ? msgId : id;
        }
        return msgId;
    }

    private String send(Channel channel, JsonObject registration, String topic, JsonObject payload) {
        if (!registration.has("topics") || !registration.getAsJsonArray("topics").toString().contains("\"" + topic + "\"")) {
            return null;
        }
        String msgId = String.valueOf(msgIds.incrementAndGet());
        JsonObject data = BaseServer.obj("msgId", msgId, "data", payload.toString());
        server.send(new WSPacket<>(topic, data, channel), channel);
        return msgId;
    }
}
