/*
 * Shows a rotating header banner of advertisement images, with a static image shown in its place
 * when there are none. initView sets up the banner's image loader, asks HeadViewModel to read the
 * stored images and observes its advImages LiveData, which showAdvImages turns into either banner
 * pages or the fallback image. Lifecycle callbacks tie both the banner's autoplay and the view
 * model's 30-second server polling to the fragment being started or resumed, and release the
 * banner in onDestroy.
 */
package cn.com.pelribex.buffet.page.buffet.head;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.BannerHeaderBinding;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.model.room.entity.AdvImageBean;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * BuffetHeadFragment
 * 头广告页
 */
public class BuffetHeadFragment extends MvvmFragment {

    /**
     * Created in setupBanner and read by the banner's image loader for every page, so setupBanner
     * must run before the banner displays any item.
     */
    private RequestOptions requestOptions;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    @Override
    protected void attachHost(AttachHost attachHost) {

    }

    /**
     * Scoped to this fragment, so each call returns the same HeadViewModel instance while the
     * fragment lives; the casts of viewModel elsewhere depend on that type.
     */
    protected HeadViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(HeadViewModel.class);
    }

    @Override
    protected void initView(View view) {
        // The loader is installed before any data arrives; observing after loadAdvImages still
        // works because the query result is posted later on the main thread and LiveData hands its
        // latest value to a new observer.
        setupBanner();
        loadAdvImages();

        ((HeadViewModel) viewModel).advImages.observe(this, this::onAdvImagesChanged);
    }

    private void onAdvImagesChanged(List<AdvImageBean> images) {
        showAdvImages(images);
    }

    private void setupBanner() {
        requestOptions = ImageOptions.createRequestOptions();
        ((BannerHeaderBinding) binding).banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are the AdvImageBean list passed to update in showAdvImages, so the
                // path object is cast back; any other item type would throw ClassCastException.
                AdvImageBean item = (AdvImageBean) path;
                String url = ImageUtil.resolveImagePath(item.getUrl(), requestOptions);
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        });
        ((BannerHeaderBinding) binding).banner.setBannerStyle(0);
        ((BannerHeaderBinding) binding).banner.isAutoPlay(true);
        ((BannerHeaderBinding) binding).banner.setDelayTime(5000);
    }

    private void loadAdvImages() {
        ((HeadViewModel) viewModel).loadAdvImages();
    }

    private void showAdvImages(List<AdvImageBean> images) {
        // A null or empty list hides the banner and shows the static imageView instead; INVISIBLE
        // rather than GONE keeps both views' space in the layout when they swap.
        if (images == null || images.size() <= 0) {
            ((BannerHeaderBinding) binding).banner.setVisibility(View.INVISIBLE);
            ((BannerHeaderBinding) binding).imageView.setVisibility(View.VISIBLE);
        } else {
            ((BannerHeaderBinding) binding).banner.update(images);
            ((BannerHeaderBinding) binding).banner.setVisibility(View.VISIBLE);
            ((BannerHeaderBinding) binding).imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Autoplay restarts each time the fragment becomes visible and is stopped again in onStop,
        // so pages do not keep turning off screen.
        if (((BannerHeaderBinding) binding).banner != null) {
            ((BannerHeaderBinding) binding).banner.startAutoPlay();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumePolling cancels any running poll before starting a new one, so coming back to the
        // foreground never leaves two timers running.
        if (viewModel != null) {
            ((HeadViewModel) viewModel).resumePolling();
        }
    }


    @Override
    public void onStop() {
        if (((BannerHeaderBinding) binding).banner != null) {
            ((BannerHeaderBinding) binding).banner.stopAutoPlay();
        }
        if (viewModel != null) {
            ((HeadViewModel) viewModel).stopPolling();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (((BannerHeaderBinding) binding).banner != null) {
            ((BannerHeaderBinding) binding).banner.releaseBanner();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffet_head;
    }
}
