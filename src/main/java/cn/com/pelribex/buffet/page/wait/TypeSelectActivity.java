/*
 * Lets the user pick dine-in, takeout or the charge page, and optionally a display language,
 * before ordering. It inherits the idle return to the wait page, with a 60-second limit when
 * MemberHolder has CRM data and 6 seconds otherwise. initData binds the view model and loads the
 * background image, queueing a download when no local path exists. It also rearranges the
 * sale-type buttons from preferences. When the view model leaves the language list visible, it
 * builds a grid of language choices. Choosing a sale type stores it as the meal type, opens the
 * next ordering page and closes this one.
 */
package cn.com.pelribex.buffet.page.wait;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.TypeSelectBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;
import cn.com.pelribex.buffet.model.download.DownloadManager;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.page.PageNavigator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

public class TypeSelectActivity extends AutoToWaitActivity<TypeSelectBinding, TypeSelectViewModel> {

    private LanguageAdapter languageAdapter;
    private String currentLanguage;

    /**
     * The int values widen to long when passed to setTimeoutMillis.
     */
    private final int shortTimeoutMillis = 6 * 1000;
    private final int longTimeoutMillis = 60 * 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_select;
    }

    @Override
    protected TypeSelectViewModel createViewModel() {
        return obtainTypeSelectViewModel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // useDefaultLanguage runs before super.onCreate.
        useDefaultLanguage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.setViewModel(viewModel);
        // Users with CRM data get the long limit; everyone else returns to the wait page after 6
        // seconds without a touch.
        if (MemberHolder.getInstance().hasCrmData()) {
            setTimeoutMillis(longTimeoutMillis);
        } else {
            setTimeoutMillis(shortTimeoutMillis);
        }

        binding.titleBar.returnButton.setOnClickListener((view) -> onReturnClick(view));

        String backImg = ImageUtil.getBackgroundPath();
        // With no local background path but a configured URL, a download task is queued with that
        // URL. The Glide load below still runs with the current path.
        if (backImg == null && !TextUtils.isEmpty(BuffetPrefs.getBgUrl())) {
            DownloadManager.getInstance().addTask(1, BuffetPrefs.getBgUrl());
        }
        RequestOptions options = ImageOptions.create(backImg);
        Glide.with(this).load("file://" + backImg).apply(options).into(binding.backgroundImage);

        refreshTypeButtons();
        binding.dineInLayout.setOnClickListener((view) -> onDineInClick(view));
        binding.takeoutLayout.setOnClickListener((view) -> onTakeoutClick(view));
        binding.chargeButton.setOnClickListener((view) -> onChargeClick(view));

        viewModel.loadLanguages();

        // loadLanguages decides the visibility, so it must run before this check.
        if (viewModel.visibility.get() == View.VISIBLE) {
            //设置布局管理器
            final int columnCount = viewModel.getLanguageSets().size() == 2
                    || viewModel.getLanguageSets().size() == 4 ? 2 : 3;
            // Two or four languages use two columns; any other count uses three. For example, 4
            // languages give a 2x2 grid and 5 give rows of 3 and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
            binding.languageList.setLayoutManager(layoutManager);
            binding.languageList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    // Two-column grids use the wider horizontal margin and three-column grids the
                    // narrower one.
                    int margin = columnCount == 2 ?
                            getResources().getDimensionPixelSize(R.dimen.common_margin_10) :
                            getResources().getDimensionPixelSize(R.dimen.common_margin_5);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    //左边
                    if (itemPosition % columnCount == 0) {
                        // Items in the first column get no left offset. Example with 3 columns:
                        // position 4 gives 4 % 3 = 1, so it gets a left margin, and 4 / 3 = 1, so
                        // it is in the second row and gets a top margin.
                        outRect.left = 0;
                    } else {
                        outRect.left = margin;
                    }
                    //右边
                    outRect.right = margin;
                    //顶部
                    if (itemPosition / columnCount == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = getResources().getDimensionPixelSize(R.dimen.common_margin_10);
                    }
                }

            });
            binding.languageList.setVisibility(View.VISIBLE);
            setupLanguageAdapter();
        } else {
            binding.languageList.setVisibility(View.GONE);
        }
    }

    private void onReturnClick(View view) {
        returnToWaitPage();
    }

    private void onDineInClick(View view) {
        // Meal type 0 marks dine-in and 1 marks takeout; both then take the same route to the next
        // page.
        BuffetPrefs.setMealType(0);
        navigateToNextPage();
    }


    private void onTakeoutClick(View view) {
        BuffetPrefs.setMealType(1);
        navigateToNextPage();
    }

    private void onChargeClick(View view) {
        // Opens the charge page with a null argument and an amount of 0.0, then finishes this
        // page.
        PageNavigator.startChargePage(this, null, 0.0);
        finish();
    }

    private void setupLanguageAdapter() {
        languageAdapter = new LanguageAdapter();
        languageAdapter.setItems(viewModel.getLanguageSets());
        // Only the language code from the clicked set is used; the view and position are ignored.
        languageAdapter.setOnItemClickListener((v, position, languageSet) -> { onLanguageSelected(v, position, languageSet); });
        binding.languageList.setAdapter(languageAdapter);
    }

    private void onLanguageSelected(View view, int position, LanguageSet languageSet) {
        switchLanguage(languageSet.getCode());
    }

    private void switchLanguage(String code) {
        // currentLanguage starts null, so the first non-null selection always applies.
        if (currentLanguage != code) {
            currentLanguage = code;
            //设置国际化
            Locale locale = LanguageUtils.toLocale(code);
            applyLocale(locale);
            BuffetPrefs.getLanguageParams().syncSelectedLanguageType(code);
            // refreshLabels resets only the two sale-type captions; other views are not touched.
            refreshLabels();
        }
    }

    private void refreshLabels() {
        binding.dineInText.setText(getString(R.string.check_type_inner));
        binding.takeoutText.setText(getString(R.string.check_type_takeout));
    }

    private void navigateToNextPage() {
        if (BuffetPrefs.isEnableScanCode()) {
            // The scan-code setting chooses the market page over the buffet page. The dine-in
            // layout is the shared element whichever button was tapped.
            PageNavigator.startMarketPage(this, binding.dineInLayout);
        } else {
            PageNavigator.startBuffetPage(this, binding.dineInLayout);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected View getSharedElement() {
        // Used by returnToWaitPage, so idle and return-button exits animate from the background
        // image.
        return binding.backgroundImage;
    }

    protected TypeSelectViewModel obtainTypeSelectViewModel() {
        return ViewModelProviders.of(this).get(TypeSelectViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // The wait page is started first, then the default back handling closes this activity.
        PageNavigator.startWaitPageDefault(this);
        super.onBackPressed();
    }

    private void refreshTypeButtons() {
        // The charge button shows only when support is flagged as 1 and charging is enabled.
        boolean hasChargeButton = BuffetPrefs.getSupportCharge() == 1 &&
                BuffetPrefs.isEnableCharge();

        if (hasChargeButton) {
            binding.chargeButton.setVisibility(View.VISIBLE);
        } else {
            binding.chargeButton.setVisibility(View.GONE);
        }

        // When the sale-type choice is disabled, only the default type stays visible: 0 keeps
        // dine-in and any other value keeps takeout. Its layout params are rebuilt so it sits
        // centered.
        if (!BuffetPrefs.isEnableSaleType()) {
            ViewGroup visibleView;
            if (BuffetPrefs.getDefSaleType() == 0) {
                visibleView = binding.dineInLayout;
                binding.takeoutLayout.setVisibility(View.GONE);
            } else {
                visibleView = binding.takeoutLayout;
                binding.dineInLayout.setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams lpSaleView =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lpSaleView.leftMargin = 0;
            lpSaleView.rightMargin = 0;
            lpSaleView.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lpSaleView.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lpSaleView.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

            if (hasChargeButton) {
                // With the charge button shown, the sale view spans from the parent start to the
                // charge button's start. The charge button is then aligned vertically with the
                // sale view and placed between its end and the parent end.
                lpSaleView.endToStart = binding.chargeButton.getId();
                lpSaleView.matchConstraintDefaultWidth = 2;

                ConstraintLayout.LayoutParams lpChargeView =
                        new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lpChargeView.topToTop = visibleView.getId();
                lpChargeView.bottomToBottom = visibleView.getId();
                lpChargeView.startToEnd = visibleView.getId();
                lpChargeView.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                lpChargeView.leftMargin = binding.chargeButton.getResources()
                        .getDimensionPixelSize(R.dimen.page_type_margin);

                binding.chargeButton.setLayoutParams(lpChargeView);
            } else {
                // Without the charge button, the sale view is constrained to both parent edges and
                // so sits centered.
                lpSaleView.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }

            // These params replace the ones from the layout file entirely, so any margins or
            // constraints set there are dropped.
            visibleView.setLayoutParams(lpSaleView);
        }
    }
}
