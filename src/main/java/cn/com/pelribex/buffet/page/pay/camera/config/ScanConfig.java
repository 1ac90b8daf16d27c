package cn.com.pelribex.buffet.page.pay.camera.config;

import java.io.Serializable;

/**
 * Options of the camera scanning page, passed to CaptureActivity in its intent. The setters
 * return this, so a config is built in one chain.
 */
public class ScanConfig implements Serializable {
    private boolean playBeep;
    private boolean showAlbum = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public ScanConfig setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public ScanConfig setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
        return this;
    }
}
