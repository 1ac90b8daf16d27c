// Starts the kiosk's stand-in servers together on loopback ports (POS, CRM, payment gateway, licence,
// updates, push), wires the POS link answer to the others, and can point the app's address settings at them.
// `main` is the start command for manual runs.
package cn.com.pelribex.standin;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.SettleClient;
import cn.com.pelribex.buffet.model.http.authorize.AuthorizeClient;
import cn.com.pelribex.buffet.model.http.wxcommon.WxCommonClient;

public class StandIns {

    public final PosServer pos = new PosServer();
    public final CrmServer crm = new CrmServer();
    public final PayGateway pay = new PayGateway();
    public final LicenceServer licence = new LicenceServer();
    public final UpdateServer update = new UpdateServer();
    public final PushServer push = new PushServer();

    /** basePort 0 gives each server a free port; otherwise they take basePort, basePort+1, ... basePort+5. */
    public static StandIns start(int basePort) throws Exception {
        StandIns s = new StandIns();
        BaseServer[] http = {s.pos, s.crm, s.pay, s.licence, s.update};
        for (int i = 0; i < http.length; i++) {
            http[i].start(basePort == 0 ? 0 : basePort + i);
        }
        s.push.start(basePort == 0 ? 0 : basePort + http.length);
        s.pos.crm = s.crm;
        s.pos.payUrl = s.pay.url();
        return s;
    }

    public void stop() {
        for (BaseServer server : new BaseServer[]{pos, crm, pay, licence, update}) {
            server.stop();
        }
        push.stop();
    }

    /**
     * Writes the app's own address settings: the POS (ip, port, base path; the POS link answer then names the
     * CRM and pay addresses), the pay URL, the push URL, and the clients that keep a settable base URL
     * (BuffetClient, SettleClient, WxCommonClient, AuthorizeClient).
     */
    public void pointAppAt() throws Exception {
        BuffetPrefs.setIp("127.0.0.1");
        BuffetPrefs.setPort(String.valueOf(pos.port()));
        BuffetPrefs.setBaseUrl(PosServer.PATH);
        BuffetPrefs.setPayUrl(pay.url());
        BuffetPrefs.setPushUrl(push.url());
        BuffetClient.getInstance().onBaseUrlChanged(BuffetPrefs.getFullBaseUrl());
        SettleClient.getInstance().onBaseUrlChanged(BuffetPrefs.getFullBaseUrl());
        WxCommonClient.getInstance().onBaseUrlChanged(update.url());
        AuthorizeClient.getInstance().onBaseUrlChanged(licence.url());
    }

    public static void main(String[] args) throws Exception {
        StandIns s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("POS      " + s.pos.url() + PosServer.PATH.substring(1) + "/  (settings: ip 127.0.0.1, port " + s.pos.port() + ")");
        System.out.println("CRM      " + s.crm.url() + "crm/ and " + s.crm.url() + "crm7tocy7api/");
        System.out.println("Pay      " + s.pay.url());
        System.out.println("Licence  " + s.licence.url() + " (refuses every device)");
        System.out.println("Updates  " + s.update.url());
        System.out.println("Push     " + s.push.url());
        Thread.currentThread().join();
    }
}
