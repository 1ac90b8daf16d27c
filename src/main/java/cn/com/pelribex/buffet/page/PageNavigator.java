/*
 * Static helpers that build an Intent for each kiosk screen and start it from the caller's
 * Activity or Context. Several screens take an optional start View; when one is given, the screen
 * opens with a scale-up animation from that view, otherwise it opens normally. navigateToNextPage
 * reads BuffetPrefs and LanguageSupport to decide the first ordering screen. When sale types,
 * payment types or languages offer any choice, it opens the type-selection screen. Otherwise it
 * stores the default meal type and jumps straight to the market or buffet screen.
 */
package cn.com.pelribex.buffet.page;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.language.LanguageSupport;
import cn.com.pelribex.buffet.page.auth.AuthorizeActivity;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.buffet.BuffetActivity;
import cn.com.pelribex.buffet.page.buffet.market.MarketActivity;
import cn.com.pelribex.buffet.page.charge.ChargeActivity;
import cn.com.pelribex.buffet.page.error.ErrorActivity;
import cn.com.pelribex.buffet.page.member.MemberActivity;
import cn.com.pelribex.buffet.page.setting.SystemSettingActivity;
import cn.com.pelribex.buffet.page.wait.StartActivity;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.buffet.page.wait.WaitActivity;

/**
 * 页面跳转类
 */
public class PageNavigator {

    /**
     * Opens the start screen with no extras and no animation; the caller stays on the back stack
     * because it is not finished here.
     */
    public static void startStartPage(Activity activity){
        //StartActivity
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
    }

    public static void startErrorPage(Activity activity){
        //ErrorActivity
        Intent intent = new Intent(activity, ErrorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转开始等待页面
     */
    public static void startWaitPageDefault(Activity activity){
        startWaitPage(activity,null);
    }
    /**
     *  启动等待页面
     */
    public static void startWaitPage(Activity activity, View startView){
        //WaitActivity
        Intent intent = new Intent(activity, WaitActivity.class);
        // A null start view means a plain launch; startWaitPageDefault relies on this branch.
        if(startView == null){
            activity.startActivity(intent);
        }else{
            // Here the page grows from the view's top-left corner (offset 0,0) with an initial
            // 100x100 size. The buffet, market and type-select pages instead grow from the view's
            // centre with zero initial size.
            activity.startActivity(intent, ActivityOptions.makeScaleUpAnimation(startView,0, 0, 100, 100).toBundle());
        }
    }

    public static void startBuffetPageDefault(Activity activity){
        startBuffetPage(activity,null);
    }

    public static void startBuffetPage(Activity activity, View  startView){
        //1. make intent for the BuffetActivity
        Intent intent = new Intent(activity, BuffetActivity.class);

        //2. start the page as specified animation style
        if(startView == null ){
            activity.startActivity(intent);
        }else{
            // The start point is the centre of the source view. For a view 200 wide and 80 high,
            // the page grows out of point (100,40) relative to that view.
            Bundle options = ActivityOptions.makeScaleUpAnimation(startView,
                    startView.getWidth()/2, startView.getHeight()/2, 0, 0).toBundle();
            activity.startActivity(intent, options);
        }
    }

    public static void startMarketPage(Activity activity, View  startView){
        //1. make intent for the MarketActivity
        Intent intent = new Intent(activity, MarketActivity.class);

        //2. start the page as specified animation style
        if(startView == null ){
            activity.startActivity(intent);
        }else{
            Bundle options = ActivityOptions.makeScaleUpAnimation(startView,
                    startView.getWidth()/2, startView.getHeight()/2, 0, 0).toBundle();
            activity.startActivity(intent, options);
        }
    }

    public static void startMemberPage(Activity activity){
        Intent intent = new Intent(activity,MemberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The charge screen receives the card number under "card_no" and the minimum fee under
     * "min_fee" as a double. The receiving side must read the same keys and type.
     */
    public static void startChargePage(Activity activity, String cardNo,double min_fee){
        Intent intent = new Intent(activity,ChargeActivity.class);
        intent.putExtra("card_no",cardNo);
        intent.putExtra("min_fee",min_fee);
        activity.startActivity(intent);
    }

    public static void startTypeSelectPageDefault(Activity activity){
        startTypeSelectPage(activity,null);
    }

    /**
     * @note: 用户可以通过此方法跳转到选择页面
     * @param activity: 当前所在Activity
     * @param startView: 起始View(因为用户选择需要放大显示，因此需要提供一个放大的起始点view)
     * */
    public static void startTypeSelectPage(Activity activity,View  startView){
        //1. make intent for the TypeSelectActivity
        Intent intent = new Intent(activity, TypeSelectActivity.class);

        //2. start the page as specified animation style
        if(startView == null ){
            activity.startActivity(intent);
        }else{
            Bundle options = ActivityOptions.makeScaleUpAnimation(startView,
                    startView.getWidth()/2, startView.getHeight()/2, 0, 0).toBundle();
            activity.startActivity(intent, options);
        }
    }

    /**
     * Takes a Context rather than an Activity, so non-Activity callers can use it;
     * AuthorizeService calls the authorize variant below.
     */
    public static void startSystemSettingPage(Context context){
        Intent intent = SystemSettingActivity.newIntent(context);
        context.startActivity(intent);
    }

    public static void startAuthorizePage(Context context){
        Intent intent = AuthorizeActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Only stops the authorization service; it does not unbind clients that are bound to it.
     */
    public static void stopAuthorizeService(Activity activity){
        Intent intent = new Intent(activity, AuthorizeService.class);
        activity.stopService(intent);
    }

    /**
     * @note：跳转至 选择点餐类型界面(如果只提供单一点餐方式（单语言+单一点餐类型） ，即直接到点餐界面)
     */
    public static void navigateToNextPage(Activity activity,View beginAnimView) {
        // if セルフだけ &&  窓口だけ   &&  単言語 ，そのまま自助食堂画面に入る
        boolean  enableMultiSaleType = BuffetPrefs.isEnableSaleType();
        // Payment counts as a choice only when charging is both supported (value 1) and enabled.
        boolean  enableMultiPayType = BuffetPrefs.getSupportCharge()==1 && BuffetPrefs.isEnableCharge();
        boolean  enableMultiLang = new LanguageSupport().isMultiLanguage();

        // If any one of the three options offers a choice, the user must pick on the
        // type-selection page. Only when all three are false is that page skipped.
        if(enableMultiSaleType || enableMultiPayType || enableMultiLang){
            startTypeSelectPage(activity,beginAnimView);
        }else{
            // The meal type is stored before the next page starts, so that page already sees the
            // default sale type.
            BuffetPrefs.setMealType(BuffetPrefs.getDefSaleType()); //直接使用默认设置的点餐类型
            // When scan-code ordering is enabled it wins, and the market page opens; the buffet
            // page is used only when scanning is off.
            if(BuffetPrefs.isEnableScanCode()){ //如果支持扫码点餐（优先）
                PageNavigator.startMarketPage(activity,beginAnimView);
            }else{//使用默认的点餐类型
                PageNavigator.startBuffetPage(activity,beginAnimView);
            }
        }
    }

}
