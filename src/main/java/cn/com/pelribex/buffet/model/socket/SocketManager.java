/*
 * Keeps at most one push client. listen builds it from the stored push address, shop id and device
 * id and subscribes to the member-login topic, and destroy closes it. Both methods are
 * synchronized on the manager, so a start and a stop cannot interleave.
 */
package cn.com.pelribex.buffet.model.socket;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.socket.handler.MemberHandler;
import cn.com.pelribex.buffet.model.socket.listener.OnMemberLoginListener;
import cn.com.pelribex.buffet.model.utils.DeviceIdUtil;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;

/**
 * Listens on the push channel for member-login pushes to this terminal; MemberHandler passes
 * each to the listener and acks it.
 */
public class SocketManager {
    /**
     * Used both as the subscribed topic and as the key the handler is registered under.
     */
    public static final String TOPIC_MEMBER_LOGIN = "cy7_member_login";

    private SPushWSClient client;
    /**
     * Read only when listen builds the handler, so setting it after listen has connected does not
     * reach the running handler.
     */
    private OnMemberLoginListener onMemberLoginListener;

    public void setOnMemberLoginListener(OnMemberLoginListener onMemberLoginListener) {
        this.onMemberLoginListener = onMemberLoginListener;
    }

    /**
     * Connects once; later calls keep the open connection. Without a push address nothing
     * connects.
     */
    public synchronized void listen() {
        if (client != null) {
            return;
        }
        String url = BuffetPrefs.getPushUrl();
        if (TextUtils.isEmpty(url)) {
            AppLog.logPush("member push: no server address");
            return;
        }
        MemberHandler handler = new MemberHandler();
        handler.setOnMemberLoginListener(onMemberLoginListener);
        // The shop id is sent as text, and the client subscribes only to the member-login topic.
        client = new SPushWSClient(url, String.valueOf(BuffetPrefs.getCyShopId()),
                DeviceIdUtil.getDeviceId(), null, new String[]{TOPIC_MEMBER_LOGIN});
        client.addListener(TOPIC_MEMBER_LOGIN, handler);
        try {
            client.init();
        } catch (Exception e) {
            AppLog.logPush("member push: start failed " + e);
            // Cleared so that a later listen call tries to connect again instead of returning
            // early.
            client = null;
        }
    }

    public synchronized void destroy() {
        if (client != null) {
            // The field is cleared after closing, so the next listen call builds a new client.
            client.close();
            client = null;
        }
    }
}
