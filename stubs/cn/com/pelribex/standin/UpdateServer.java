// Stand-in for the update and download hosts: WXCommonService.checkAppUpdate (POST tcsl/GetAppUpdateInfo.htm),
// UpdateAppService (GET /{shopId}/appupdate, /upgradeShop/getByShopId) and AppDownloadService (GET of the APK
// it names). The version is the one in shop.json ("app"); the APK is a small placeholder archive made here.
package cn.com.pelribex.standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer extends BaseServer {

    private final JsonObject app = load("shop.json").getAsJsonObject("app");
    /** The release offered to the kiosks and whether they must take it; shop.json's, until the back office publishes another. */
    public volatile String version = s(app, "version"), force = s(app, "force");

    @Override
    protected Object answer(String method, String path, String query, String body) throws IOException {
        if (path.endsWith(".apk")) {
            return apk();
        }
        if (path.equals("/tcsl/GetAppUpdateInfo.htm")) {
            return obj("returnCode", "1", "errorCode", "", "errorText", "", "appDownUrl", url() + "app/buffet.apk",
                    "appNewVersion", version, "appForceUpdate", force);
        }
        if (path.endsWith("/appupdate") || path.equals("/upgradeShop/getByShopId")) {
            return obj("url", "/app/buffet.apk", "version", version);
        }
        return null;
    }

    /** A placeholder package: a zip holding one text entry, not an installable app. */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder package served by the kiosk's update stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
