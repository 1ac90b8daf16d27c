/*
 * Scanning page opened for a result. start packs a ScanConfig into the intent, and initData reads
 * it back, wires the scan image to close the page and shows or hides the album row and its
 * subtitle. When a code is decoded, onScanQRCodeSuccess can beep, then returns the text and
 * finishes. It reads config, so initData must have run before it.
 */
package cn.com.pelribex.buffet.page.pay.camera;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.binding.ScanViewBinding;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;

/**
 * Camera scanning page that pages open for a result. A decoded code comes back as RESULT_OK with
 * the text in the extra "extra_string"; the back button leaves with RESULT_CANCELED.
 */
public class CaptureActivity extends MvvmActivity<ScanViewBinding, BaseViewModel> {
    public static final String EXTRA_STRING = "extra_string";
    private static final String EXTRA_CONFIG = "extra_config";

    private ScanConfig config;

    /**
     * The fragment must be attached, since the intent is built from its activity; the result comes
     * back to that fragment with requestCode.
     */
    public static void start(Fragment fragment, ScanConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        config = (ScanConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Without a config the defaults apply: no beep, album shown.
        if (config == null) {
            config = new ScanConfig();
        }
        // Closing here never calls setResult, so the caller receives RESULT_CANCELED.
        binding.scanImage.setOnClickListener(v -> finish());
        // One flag drives both the album row and its subtitle, so they show or hide together.
        int albumVisibility = config.isShowAlbum() ? View.VISIBLE : View.GONE;
        binding.scanLayout.setVisibility(albumVisibility);
        binding.subtitleText.setVisibility(albumVisibility);
    }

    /**
     * Receives the text the scanner view decoded and hands it back to the opening page.
     */
    public void onScanQRCodeSuccess(String result) {
        if (config.isPlayBeep()) {
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // The generator is released on the main thread once the 150 ms beep has run.
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 150);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_STRING, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
