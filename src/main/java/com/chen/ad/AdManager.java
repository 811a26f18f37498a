package com.chen.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.GameConfig;
import com.chen.ad.applovin.AppLovinAd;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.common.JniAdAbout;
import com.chen.ad.common.MyLog;
import com.chen.common.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Process-wide router from AD_PLATM_ID to the GameAdListener that handles it. It also holds the
 * dialog, loading overlay, URL and mail helpers, which need the current activity.
 */
public  class AdManager {
    protected WeakReference<Activity> mWkActivity = null;

    Map<GameConfig.AdConfigInfo.AD_PLATM_ID, GameAdListener> mMapAdPlatms = null;

    RelativeLayout progressLayout  = null;

    private static AdManager gGameAdManager = null;

    AdManager()
    {
        mMapAdPlatms = new HashMap<GameConfig.AdConfigInfo.AD_PLATM_ID, GameAdListener>();
        mMapAdPlatms.put(GameConfig.AdConfigInfo.AD_PLATM_ID.ID_APPLOVIN_AD, new AppLovinAd());

    }

    public void initApplication(Application application) {
        for (GameAdListener gameAdListener : mMapAdPlatms.values())
        {
            if (gameAdListener != null)
            {
                gameAdListener.initApplication(application);
            }
        }
    }

    public void initGameActivy(Activity activity) {
        // Held weakly so this singleton does not keep a finished activity alive. The UI helpers
        // reread it and return silently once it is cleared, or before this method has been called.
        mWkActivity = new WeakReference<Activity>(activity);
        for (GameAdListener gameAdListener : mMapAdPlatms.values())
        {
            if (gameAdListener != null)
            {
                gameAdListener.initGameActivity(activity);
            }
        }
    }

    public void initNextGameActivy() {
    }

    //loadBanner
    public boolean loadBanner(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId,int nAdWidth,int nAdHeight)
    {

        // Every platform call checks both the key and a non-null value. An unregistered platform
        // gives false, 0 or no action instead of an exception.
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return false;

        return mMapAdPlatms.get(ePlatmId).loadBanner( nAdWidth,nAdHeight);
    }
    public void hideBanner(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId,boolean bIsHide)
    {

        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return ;

        mMapAdPlatms.get(ePlatmId).hideBanner(  bIsHide);
    }
    public void hideBanner(boolean bIsHide)
    {

        for (GameAdListener gameAdListener : mMapAdPlatms.values())
        {
            if (gameAdListener == null) continue;

            gameAdListener.hideBanner(  bIsHide);
        }
    }
    public boolean getIsCanShowBanner(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId)
    {

        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return false;

        return mMapAdPlatms.get(ePlatmId).getIsCanShowBanner();
    }
    public int getBannerViewHeight(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId)
    {

        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return 0;

        return mMapAdPlatms.get(ePlatmId).getBannerViewHeight();
    }

    public boolean showInterstial(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId,int nAdIndex)
    {
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return  false;

        return mMapAdPlatms.get(ePlatmId).showInterstitial(nAdIndex);
    }
    public boolean showRewardVedio(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId)
    {

        MyLog.i("ADManager","showRewardVedio ePlatmId:" + ePlatmId);
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) {

            MyLog.i("ADManager","showRewardVedio !mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null");
            return  false;

        }
        MyLog.i("ADManager","showRewardVedio e");

        return mMapAdPlatms.get(ePlatmId).showRewardVedio();
    }

    public boolean showNative(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId,int nViewX,int nViewY,int nViewWidth,int nViewHeight)
    {
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return  false;

        return mMapAdPlatms.get(ePlatmId).showNative(   nViewX, nViewY,nViewWidth,nViewHeight);
    }

    public void hideNative(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId,boolean bIsHide)
    {
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return ;

        mMapAdPlatms.get(ePlatmId).hideNative(bIsHide);
    }

    public void refreshNative(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId)
    {
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return ;

        mMapAdPlatms.get(ePlatmId).refreshNative();
    }

    public boolean isCanShowNative(GameConfig.AdConfigInfo.AD_PLATM_ID ePlatmId)
    {
        if (!mMapAdPlatms.containsKey(ePlatmId) || mMapAdPlatms.get(ePlatmId) == null) return  false;

        return mMapAdPlatms.get(ePlatmId).isCanShowNative();
    }

    public void showLoadingBar(boolean bIsShow) {
        Activity activity = null;
        if (mWkActivity != null)
            activity = mWkActivity.get();
        if (activity == null) return;
        // Built and attached to the current activity at its first call. Later calls only toggle
        // visibility, until the activity changes and a new bar is built on the new one.
        if (progressLayout == null || progressLayout.getContext() != activity) {
            progressLayout = new RelativeLayout(activity);
            // Alpha 68 of 255 is about 27% opaque black, a light dim over the content.
            progressLayout.setBackgroundColor(Color.argb(68, 0, 0, 0));
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.addContentView(progressLayout, layoutParams);
            ProgressBar progressBar = new ProgressBar(activity);
            RelativeLayout.LayoutParams layoutParams2 =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressLayout.addView(progressBar, layoutParams2);
        }

        if (bIsShow) {
            progressLayout.setVisibility(View.VISIBLE);
            // While the bar shows, the whole window ignores touches. The else branch must clear
            // the flag, or the screen stays unresponsive.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void showMessageBox(String sTitle, String sConent, String sYes, String sNo)
    {
        Activity activity = null;
        if (mWkActivity != null)
            activity = mWkActivity.get();
        if (activity == null) return;

        TextView titleTv = new TextView(activity);

        titleTv.setGravity(Gravity.CENTER);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 10);
        titleTv.setTextSize(20);
        titleTv.setText(sTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if(sTitle != null && sTitle.isEmpty() == false)
            builder.setCustomTitle(titleTv);
        if (sConent != null && sConent.isEmpty() == false)
            builder.setMessage(sConent);
        if (sYes != null && sYes.isEmpty() == false)
            builder.setNegativeButton(sYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        // Only sYes gets a button. A non-empty sNo adds no button and only lets the user cancel.
        // With both empty, the user has no way to close the dialog.
        builder.setCancelable(sNo != null && sNo.isEmpty() == false).create().show();
    }


    protected void showMessageBox()
    {
        Activity activity = null;
        if (mWkActivity != null)
            activity = mWkActivity.get();
        if (activity == null) return;

        int nStrId = ResourceUtil.getStringId(activity,"net_disconnect_title");

        int nContentStrId = ResourceUtil.getStringId(activity,"net_disconnect_content");
        int nOkStrId = ResourceUtil.getStringId(activity,"net_disconnect_ok");
        TextView titleTv = new TextView(activity);


        titleTv.setGravity(Gravity.CENTER);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels and setTextSize(float) takes sp, so the margins do not scale
        // with density but the text does.
        params.setMargins(10, 20, 10, 10);
        titleTv.setTextSize(20);
        titleTv.setText(nStrId);
        titleTv.setLayoutParams(params);

        new AlertDialog.Builder(activity)
                .setCustomTitle(titleTv)
                .setMessage(nContentStrId)
                .setCancelable(false)
                .setNegativeButton(nOkStrId,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int i) {
                                // With setCancelable(false), this button is the only user action
                                // that closes the dialog, so a false result is always reported
                                // before it closes.
                                JniAdAbout.getInstance().watchVedioResult(false);
                                dialog.dismiss();
                            }
                        }).create().show();

    }


    public void openUrlWithWebView(String sUrl) {
        Activity activity = null;
        if (mWkActivity != null)
            activity = mWkActivity.get();
        if (activity == null) return;

        // Uri.parse does not validate. A URL no app can open makes startActivity throw, which is
        // caught and only logged.
        Uri uri = Uri.parse(sUrl);
        Intent	intent = new Intent(Intent.ACTION_VIEW, uri);
        try {

            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any failure, and sendMail then sends an empty version.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendMail(String sMailUrl, String sMailContent, int nLevel,int nVip) {
        Activity activity = null;
        if (mWkActivity != null)
            activity = mWkActivity.get();
        if (activity == null) return;

        PackageInfo packageInfo = getPackageInfo(activity);
        String sVersion = "";

        if (packageInfo != null)
        {
            sVersion = packageInfo.versionName;
        }
        // Example: app name "Blocks", level 12, vip 3 and version 1.4 give "Blocks-Android
        // Suggestions :12-vip3-V:1.4". Without package info, V: is left empty.
        String sTitle = String.format("%s-Android Suggestions :%d-vip%d-V:%s",activity.getString(ResourceUtil.getStringId(activity,"app_name")), nLevel,nVip,sVersion);
        // Eight line breaks after the greeting come before the device model, the OS release and
        // the caller's text.
        String sContent = String.format("Hi,\n\n\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\t Device: %s, \n" +
                "\tOS:%s\n" +
                "\t%s", Build.MODEL, Build.VERSION.RELEASE, sMailContent);

        MyLog.d(AdManager.class.getSimpleName(), "sendMail:url=" +
                sMailUrl + "Title=" + sTitle + ",sContent" + sContent);

        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{sMailUrl});
            emailIntent.setType("*/*");
            if(!sTitle.isEmpty() && sTitle.trim().isEmpty() == false)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, sTitle);
            if(!sContent.isEmpty() && sContent.trim().isEmpty() == false)
                emailIntent.putExtra(Intent.EXTRA_TEXT, sContent);

            activity.startActivity(createEmailOnlyChooserIntent(activity, emailIntent, sMailUrl, "Send Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Offers only apps that handle mailto: links; falls back to a plain chooser if none are found
    public static Intent createEmailOnlyChooserIntent(Context context, Intent source,
                                                      String email,
                                                      String chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i ;
        // This mailto intent only finds the apps that handle email. What gets launched is a copy
        // of source, still ACTION_SEND with its extras.
        i = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + email));
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(i, 0);

        for(ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            // Pins each copy to one app, so the chooser lists exactly the apps found above.
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if(!intents.isEmpty()) {
            // Stack extends Vector, so remove(0) takes the first app found, not the top of the
            // stack. That app becomes the chooser's main target, and the rest go into
            // EXTRA_INITIAL_INTENTS, which takes a Parcelable array.
            Intent chooserIntent = Intent.createChooser(intents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    public static AdManager getInstance()
    {
        if (gGameAdManager == null)
        {
            gGameAdManager = new AdManager();
        }
        return gGameAdManager;
    }

}
