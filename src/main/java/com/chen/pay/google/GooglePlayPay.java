/*
 * Sells consumable and subscription products through the Play Billing client and reports each
 * outcome to the PayBase layer and to the native side through JniApi. Setup is a chain of steps
 * run as messages on a main-looper Handler: connect, split the GoodsBuild catalogue into
 * consumable and subscription product ids, query details for both lists, query owned purchases of
 * both kinds, and then consume pending orders and set mIsInit. Failed queries are posted again
 * after 5 seconds. A purchase starts in paySDKHandle and its result returns in onPurchasesUpdated.
 * Owned items are then consumed or acknowledged, and consume results prune mPurchaseList by token.
 */
package com.chen.pay.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chen.ad.common.MyLog;
import com.chen.pay.JniApi;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.GoodsInfo;
import com.chen.pay.common.PayBase;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 完成的步骤为：
 1.启动BillingClient.startConnection()链接到Google PLay服务
 2.查询商品信息和已购买的订单，初始化完成后消耗未消耗的订单，确认未确认的订阅
 3.支付时调用launchBillingFlow()拉起支付，结果在PurchasesUpdatedListener.onPurchasesUpdated()中返回
 4.如果用户购买成功，就要消耗订单，消耗结果在ConsumeResponseListener.onConsumeResponse中返回，否则不能二次购买

 */
public class GooglePlayPay extends PayBase implements PurchasesUpdatedListener , ConsumeResponseListener,AcknowledgePurchaseResponseListener,PurchasesResponseListener
{
    public String TAG = GooglePlayPay.class.getSimpleName();
    /**
     * Created in paySdkInitHandle. Until then the Handler drops every message, and the query
     * methods dereference it, so none of them may run before that call.
     */
    private BillingClient           mBillingClient;
    /**
     * Set only after both owned-purchase checks have finished. While it is false, payBeginHandle
     * shows a dialog instead of starting a purchase.
     */
    private boolean                 mIsInit = false;	
    /**
     * Product details keyed by store product id, which is the goodPiceStr of a GoodsInfo. Both
     * detail queries fill it, and paySDKHandle needs an entry here to launch a purchase.
     */
    Map<String , SkuDetails>        mMapSkuDetails = new HashMap<String, SkuDetails>();	
    /**
     * Owned consumable purchases waiting to be consumed. The in-app check and each successful
     * purchase update replace its contents, and removePurchase prunes it.
     */
    List<Purchase>                  mPurchaseList = new ArrayList<Purchase>();
	/**
	 * Owned subscription purchases. payConsumeOrderHandle flags and acknowledges those in the
	 * PURCHASED state.
	 */
	List<Purchase>                  mSubPurchaseList = new ArrayList<Purchase>();

    /**
     * Message codes for the setup chain: 300 connects, 301 builds the product lists, 311/312
     * re-run the detail queries, 310 joins the two detail results, 313 joins the two purchase
     * checks, and 314/315 re-run those checks.
     */
    static final int MESSAGE_TAG_INIT_BILLING   = 300;
    static final int MESSAGE_TAG_INIT_SHOP      = 301;
    static final int MESSAGE_TAG_INIT_GOOD_OVER = 310;
    static final int MESSAGE_TAG_INIT_GOOD_INPP = 311;
    static final int MESSAGE_TAG_INIT_GOOD_SUBS = 312;
    static final int MESSAGE_TAG_CHECK_PAY_OVER = 313;
    static final int MESSAGE_TAG_CHECK_PAY_INPP = 314;
    static final int MESSAGE_TAG_CHECK_PAY_SUBS = 315;
    /**
     * Connection callbacks. A successful setup moves the chain on to building the product lists; a
     * failed setup result is only logged and posts nothing.
     */
    BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener()
    {
        @Override
        public void onBillingServiceDisconnected()
        {
            // A dropped service connection posts a reconnect 5 seconds later through the handler
            // instead of reconnecting inside the callback.
            MyLog.d(TAG, "onBillingServiceDisconnected");
            //断开后5秒重新连接
            handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_BILLING, 5*1000);
        }
        @Override
        public void onBillingSetupFinished(BillingResult billingResult)
        {
            MyLog.d(TAG, "onBillingSetupFinished, billingResult="+billingResult);
            // Only an OK setup posts MESSAGE_TAG_INIT_SHOP, so any other code ends the chain here
            // with a log line.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                MyLog.d(TAG, "onBillingSetupFinished, succ");
                handler.sendEmptyMessage(MESSAGE_TAG_INIT_SHOP);
            }
            else
            {
                MyLog.d(TAG, "onBillingSetupFinished, billingResult="+billingResult.getDebugMessage());
            }
        }
    };
    /**
     * Runs every setup step on the main thread, whatever thread the billing callback came from.
     * Posting through it also lets failed steps be retried with sendEmptyMessageDelayed.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(Message msg)
        {
            // Messages that arrive before paySdkInitHandle has built the client are dropped,
            // because every branch below uses it.
            if(mBillingClient == null)
            {
                return;
            }
            MyLog.d(TAG, "Message what="+msg.what);
            if(msg.what == MESSAGE_TAG_INIT_BILLING)
            {
                mBillingClient.startConnection(mBillingClientStateListener);
            }
            else if(msg.what == MESSAGE_TAG_INIT_SHOP)
            {
                initShopInfo();
            }
            else if(msg.what == MESSAGE_TAG_INIT_GOOD_OVER)
            {
                MyLog.d(TAG, "MESSAGE_TAG_INIT_GOOD_OVER; mBIsGetGoodInfoOver"+mBIsGetGoodInfoOver + ";mBIsGetSubGoodInfoOver=" + mBIsGetSubGoodInfoOver);
            	// Each detail query posts this message when it gets details back. The first
            	// arrival finds the other flag still false and does nothing; the second one starts
            	// both purchase checks.
            	if(mBIsGetGoodInfoOver && mBIsGetSubGoodInfoOver)
            	{
                    // Runs only after both queries have stored their prices through
                    // setGoodInfoDes.
                    GoodsBuild.upGoodInfoJson();
                    MyLog.d(TAG, "MESSAGE_TAG_INIT_GOOD_OVER");
                    payCheckInppGoodPay();
                    payCheckSubsGoodPay();
            	}
            }
            else if(msg.what == MESSAGE_TAG_INIT_GOOD_INPP)
            {
                initInppGoodInfo();
            }
            else if(msg.what == MESSAGE_TAG_INIT_GOOD_SUBS)
            {
                initSubbGoodInfo();
            }
            else if(msg.what == MESSAGE_TAG_CHECK_PAY_OVER)
            {
                // Same join for the two purchase checks. Each check sends this message whenever it
                // ends, whether it succeeded or gave up, and only the later one consumes pending
                // orders and marks setup done.
                if(mBIsCheckInppOver && mBIsCheckSubsOver)
                {
                    payConsumeOrder();
					mIsInit = true;
                    MyLog.d(TAG,"Pay Init Over");
                }
            }
            else if(msg.what == MESSAGE_TAG_CHECK_PAY_INPP)
            {
                payCheckInppGoodPay();
            }
            else if(msg.what == MESSAGE_TAG_CHECK_PAY_SUBS)
            {
                payCheckSubsGoodPay();
            }
        }
    };
    /**
     * Product ids split by type in initShopInfo: consumables go to the first list, and every other
     * goodType goes to the second.
     */
    List<String> skuCumList = new ArrayList<String>();
    List<String> skuSubList = new ArrayList<String>();
    /**
     * For each detail query, Over means a result arrived and Suc means it was OK. Both are set
     * together, and only on an OK response.
     */
    boolean mBIsGetGoodInfoOver = false;
    boolean mBIsGetGoodInfoSuc  = false;
    boolean mBIsGetSubGoodInfoOver = false;
    boolean mBIsGetSubGoodInfoSuc  = false;
    /**
     * Retry budget for the in-app purchase check. Starting from 10, it allows 10 retries, so the
     * 11th failure gives up with mBIsCanUseInpp false. The subscription check uses its own count
     * in the same way.
     */
    int     mCheckInppCount = 10;
    boolean mBIsCheckInppOver = false;
    boolean mBIsCanUseInpp = false;
    int     mCheckSubbCount = 10;
    boolean mBIsCheckSubsOver = false;
    boolean mBisCanUseSubs    = false;
    /**
     * Play services availability code from initAtApplication, or -1 until that method runs.
     */
    int mErrorCode = -1;
    /**
     * Held weakly so this object does not keep the game activity alive. showMessageDialog reads
     * it.
     */
    WeakReference<Context> mWKGameContext = null;
    @Override
    protected void paySdkInitHandle()
    {
        MyLog.d(TAG, "paySdkInitHandle");
        // This object is set as the purchases listener, so every purchase result comes back
        // through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(mBillingClientStateListener);
    }
public void initShopInfo()
{
    MyLog.d(TAG, "initShopHandle");

    // Without a catalogue neither detail query starts, so setup stops here.
    Map<Integer, GoodsInfo> mapShopInfo = GoodsBuild.getAllGoods();
    if(mapShopInfo == null)
    {
        MyLog.d(TAG, "initShopHandle mapShopInfo == null");
        return;
    }
    for (int nKey : mapShopInfo.keySet())
    {
        GoodsInfo goodsInfo= mapShopInfo.get(nKey);
        if(goodsInfo == null)
        {
            MyLog.d(TAG, "initShopHandle goodsInfo == null,nKey="+nKey);
            continue;
        }
        MyLog.d(TAG, "initShopHandle goodPiceStr=" + goodsInfo.goodPiceStr + ",nKey="+nKey+"goodType="+goodsInfo.goodType);

        // Any type other than consumable is queried as a subscription, not only
        // GOOD_TYPE_SUBSCRIPTION.
        if(goodsInfo.goodType == GoodsInfo.GOOD_TYPE_CONSUMABLES)
        {
            skuCumList.add(goodsInfo.goodPiceStr);
        }
        else
        {
            skuSubList.add(goodsInfo.goodPiceStr);
        }
    }
    // Both queries run at the same time, and their callbacks meet again at
    // MESSAGE_TAG_INIT_GOOD_OVER.
    initInppGoodInfo();
    initSubbGoodInfo();
}
public void initInppGoodInfo()
{
    MyLog.d(TAG, "initInppGoodInfo"+" skuCumList="+skuCumList.toString());
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(skuCumList).setType(BillingClient.SkuType.INAPP);
    mBillingClient.querySkuDetailsAsync(params.build(),
            new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(
                        BillingResult billingResult,
                        List<SkuDetails> skuDetailsList)
                {
					 MyLog.d(TAG, "initInppGoodInfo"+",responseCode="+billingResult.getResponseCode());
					if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
					{
                     	// The flags are set on any OK response, even one with an empty list, but
                     	// the join message is sent only when details came back.
                     	mBIsGetGoodInfoSuc = true;
                    	mBIsGetGoodInfoOver = true;
                    	if(skuDetailsList != null && !skuDetailsList.isEmpty())
                    	{
                    		//用来存储所有可以卖的商品的信息
                    		MyLog.d(TAG, "initInppGoodInfo"+",skuDetailsList="+skuDetailsList.toString());
                            for(SkuDetails skuDetails : skuDetailsList)
                            {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                // Stored by sku so paySDKHandle can find the details through
                                // goodPiceStr. The store's formatted price string is handed to
                                // GoodsBuild under the matching goodID.
                                mMapSkuDetails.put(skuDetails.getSku(), skuDetails);
                                GoodsBuild.setGoodInfoDes(getGoodInfoWithSku(sku).goodID, price);
                            }		
                            MyLog.d(TAG, "initInppGoodInfo"+", succ MESSAGE_TAG_INIT_GOOD_OVER");
                            handler.sendEmptyMessage(MESSAGE_TAG_INIT_GOOD_OVER);					
                    	}
                        else
                        {
                            MyLog.e(TAG,"initInppGoodInfo"+",skuDetailsList == null or skuDetailsList.isEmpty()"+" skuDetailsList="+skuDetailsList +",log="+billingResult.getDebugMessage());
                        }
					}
					else
					{
						MyLog.e(TAG,"initInppGoodInfo"+",false,responseCode="+billingResult.getResponseCode() +",log="+billingResult.getDebugMessage());
						// A non-OK response runs the same query again after 5 seconds with no
						// retry limit, and the Over flag stays false in the meantime.
						handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_GOOD_INPP, 5000);
					}
                }
            });
}
public void initSubbGoodInfo()
{
    MyLog.d(TAG, "initSubbGoodInfo"+" skuSubList="+skuSubList.toString());
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    // Same flow as initInppGoodInfo, but for subscription ids and the SUBS type; its retry uses
    // MESSAGE_TAG_INIT_GOOD_SUBS.
    params.setSkusList(skuSubList).setType(BillingClient.SkuType.SUBS);
    mBillingClient.querySkuDetailsAsync(params.build(),
            new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(
                        BillingResult billingResult,
                        List<SkuDetails> skuDetailsList)
                {
                    MyLog.d(TAG, "initSubbGoodInfo"+",responseCode="+billingResult.getResponseCode());
					if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
					{
                    	mBIsGetSubGoodInfoSuc = true;
                    	mBIsGetSubGoodInfoOver = true;
                    	if(skuDetailsList != null && !skuDetailsList.isEmpty())
                    	{
                            MyLog.d(TAG, "initSubbGoodInfo"+",skuDetailsList="+skuDetailsList.toString());
                            for(SkuDetails skuDetails : skuDetailsList)
                            {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                mMapSkuDetails.put(skuDetails.getSku(), skuDetails);
                                GoodsBuild.setGoodInfoDes(getGoodInfoWithSku(sku).goodID, price);					
                            }
                            MyLog.d(TAG, "initSubbGoodInfo"+", succ MESSAGE_TAG_INIT_GOOD_OVER");
                            handler.sendEmptyMessage(MESSAGE_TAG_INIT_GOOD_OVER);
                    	}
                        else
                        {
                            MyLog.e(TAG, "initSubbGoodInfo"+",skuDetailsList == null or skuDetailsList.isEmpty()"+" skuDetailsList="+skuDetailsList +",log="+billingResult.getDebugMessage());
                        }
					}
					else
					{
						MyLog.e(TAG,"initSubbGoodInfo"+",false,responseCode="+billingResult.getResponseCode() +",log="+billingResult.getDebugMessage());
						handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_GOOD_SUBS, 5000);
					}
                }
            });
}
protected void payCheckInppGoodPay()
{
	MyLog.d(TAG, "payCheckInppGoodPay");
    // On OK the returned list replaces mPurchaseList entirely, so consumption works only on what
    // the store reports now.
    mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP ,new PurchasesResponseListener()
    {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
        {
            if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            {
                MyLog.d(TAG, "payCheckInppGoodPay"+" INAPP error ="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                // Example: with the count at 0, one more failure makes it -1. That ends the check
                // as done but unusable instead of posting another retry.
                mCheckInppCount --;
                if(mCheckInppCount < 0)
                {
                    // Marking the check over even on failure lets MESSAGE_TAG_CHECK_PAY_OVER still
                    // finish setup. mBIsCanUseInpp false then blocks consumable purchases in
                    // paySDKHandle.
                    mBIsCheckInppOver = true;
                    mBIsCanUseInpp     = false;
                    handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                }
                else
                {
                    handler.sendEmptyMessageDelayed(MESSAGE_TAG_CHECK_PAY_INPP, 5000);
                }
                return;
            }
            MyLog.d(TAG, "payCheckInppGoodPay"+" INAPP Over");
            mPurchaseList.clear();
            mPurchaseList.addAll(list);
            mBIsCheckInppOver = true;
            mBIsCanUseInpp     = true;
            handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
        }
    });
}
protected void payCheckSubsGoodPay()
{
    MyLog.d(TAG, "payCheckSubsGoodPay");
    // When subscriptions are not supported, the query is skipped and this check ends at once with
    // mBisCanUseSubs false, so setup can still complete for consumables.
    BillingResult billingResult= mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
    if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
    {
        mBIsCheckSubsOver = true;
        mBisCanUseSubs    = false;

        MyLog.d(TAG, "payCheckSubsGoodPay "+billingResult.getDebugMessage());
        handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
        return;
    }
    MyLog.d(TAG, "payCheckSubsGoodPay"+"1");
	mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener()
	{
        @Override
		public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
		{
			if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
			{
				MyLog.d(TAG, "payCheckSubsGoodPay"+" SUBS error ="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                // Uses its own counter and retry message, so the two checks retry independently.
                mCheckSubbCount --;
                if(mCheckSubbCount < 0)
                {
                    mBIsCheckSubsOver = true;
                    mBisCanUseSubs    = false;
                    handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                }
                else
                {
                    handler.sendEmptyMessageDelayed(MESSAGE_TAG_CHECK_PAY_SUBS, 5000);
                }
                return;
			}
			MyLog.d(TAG, "payCheckSubsGoodPay"+" SUBS Over");
			mSubPurchaseList.clear();
			mSubPurchaseList.addAll(list);
			MyLog.e(TAG, "payCheckSubsGoodPay"+" SUBS listPurchase ="+list);
            mBIsCheckSubsOver = true;
            mBisCanUseSubs    = true;
            handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
		}
	});
}






/**
 * OK and ITEM_NOT_OWNED both drop the token from mPurchaseList. Any other code sends the same
 * consume again right away with this object as listener, so it repeats until one of those two
 * codes comes back.
 */
@Override
public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
{
    int errorCode = billingResult.getResponseCode();
    MyLog.d(TAG, "PAY onConsumeResponse:responseCode="+errorCode+",purchaseToken="+purchaseToken);
    if(errorCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
    {
        removePurchase(purchaseToken);
        return;
    }
    if(errorCode != BillingClient.BillingResponseCode.OK)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        mBillingClient.consumeAsync(consumeParams, this);
    }
    else
    {
        removePurchase(purchaseToken);
    }
}

/**
 * A failed acknowledgement is only logged here. payConsumeOrderHandle sends it again for any
 * purchase that is still unacknowledged the next time it runs.
 */
@Override
public void onAcknowledgePurchaseResponse(BillingResult billingResult)
{
    int errorCode = billingResult.getResponseCode();
    if(errorCode == BillingClient.BillingResponseCode.OK)
    {
        return;
    }
    MyLog.e(TAG, "onAcknowledgePurchaseResponse:errorCode="+errorCode + "log:" + billingResult.getDebugMessage());
}






/**
 * Consumes every PURCHASED in-app order so it can be bought again. It then flags each PURCHASED
 * subscription as active in GoodsBuild and acknowledges it if that has not been done. Results
 * arrive later in onConsumeResponse and onAcknowledgePurchaseResponse. The lists are not cleared
 * here; removePurchase prunes the in-app list.
 */
@Override
protected void payConsumeOrderHandle()
{
    for(Purchase purchase : mPurchaseList)
    {
        // Null entries and purchases not in the PURCHASED state are skipped and left for a later
        // run.
        if(purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
        {
            continue;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, this);
    }
    for(Purchase purchase : mSubPurchaseList)
    {
        if(purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
        {
            continue;
        }
        MyLog.e(TAG, "payConsumeOrderHandle"+" SUBS"+"  GoodsBuild.setGoodsInfoIsSubs ="+purchase.getSkus().toString() + ";order:" + purchase.getOriginalJson() + "---" );
        GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
        // A subscription whose skus match no GoodsInfo is neither flagged nor acknowledged.
        if(goodsInfo == null)
        {
            continue;
        }
        GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true,purchase.getPurchaseToken());
        if(!purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams acknowledgePurchaseParams
                = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        }
    }
}
/**
 * Empty: no order is created before the store purchase.
 */
@Override
protected void payCreateOrderHandle()
{
}
/**
 * Empty: no user record is created for this payment path.
 */
@Override
protected void payCreateUserHandle()
{
}
/**
 * Refreshes subscription state from the store. It reports to the listener the number of returned
 * purchases together with GoodsBuild's current subscription info.
 */
@Override
protected void paySelectOrderHandle(PaySelectOrderLister mPaySelectOrderLister)
{
    MyLog.d(TAG, "paySelectOrderHandle"+" SUBS");
    // Only logged. The query still runs as long as subscriptions were found usable.
    if(!mIsInit)
    {
        MyLog.d(TAG, "paySelectOrderHandle mIsInit is false");
    }
    // When subscriptions are not usable, the listener is never called.
    if(!mBisCanUseSubs)
    {
        MyLog.d(TAG, "paySelectOrderHandle"+" SUBS"+" mBisCanUseSubs=false,can not select");
        return;
    }
    mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener()
    {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
        {
            // Reuses the interface method so the same reset-and-mark logic applies. The
            // list.size() below counts every returned purchase, not only those marked active.
            GooglePlayPay.this.onQueryPurchasesResponse(billingResult, list);
            if(mPaySelectOrderLister != null)
            {
                mPaySelectOrderLister.paySelectReturn(list.size(), GoodsBuild.getGoodInfoHaveIsSubs());
            }
        }
    });
}

/**
 * Rebuilds subscription state from scratch. It clears every subscription flag in GoodsBuild and on
 * the native side, marks each acknowledged PURCHASED subscription with its token and purchase
 * time, and then reports whether any was found. An empty list reports false, and an error response
 * changes nothing.
 */
@Override
public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
{
    if(billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
    {
        GoodsBuild.getAllGoods();
        GoodsBuild.setResetGoodsSubInfo();
		JniApi.nativeResetAllShopSubs();
        MyLog.d(TAG, "paySelectOrderHandle"+" SUBS");
        if(list.isEmpty())
        {
            MyLog.e(TAG, "paySelectOrderHandle"+" SUBS listPurchase.isEmpty()");
            JniApi.setGoodInfoSubsResult(false);
            return;
        }
        MyLog.e(TAG,"paySelectOrderHandle"+" SUBS listPurchase ="+list);
        boolean mHasSubs = false;
        for(Purchase purchase : list)
        {
            if(purchase == null)
            {
                continue;
            }
            int purchaseState = purchase.getPurchaseState();
            // Unacknowledged subscriptions are not counted as active here; payConsumeOrderHandle
            // is where they get acknowledged.
            if(purchase.isAcknowledged() && purchaseState == Purchase.PurchaseState.PURCHASED)
            {
                MyLog.e(TAG,"paySelectOrderHandle"+" SUBS"+"  GoodsBuild.setGoodsInfoIsSubs ="+purchase.getSkus().toString() + ";order:" + purchase.getOriginalJson() + "---" );
                GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                if(goodsInfo == null)
                {
                    continue;
                }
                GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true,purchase.getPurchaseToken());
                JniApi.setGoodIsSubs(goodsInfo.goodID, purchase.getPurchaseTime());
                mHasSubs = true;
            }
        }
        JniApi.setGoodInfoSubsResult(mHasSubs);
    }
    else
    {
        MyLog.d(TAG, "paySelectOrderHandle"+" SUBS error ="+billingResult.getResponseCode());
    }
}

public void showMessageDialog()
{
	showMessageDialog("");
}
/**
 * An empty message is replaced by the network text. The dialog is built on the main looper, since
 * Android UI must be shown on that thread, and it is skipped if the activity has already been
 * collected.
 */
public void showMessageDialog(String sMsg)
{
    final String finalSMsg = sMsg.isEmpty()?"Check your network settings and try again later!!!":sMsg;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new Runnable()
    {
        @Override
        public void run()
        {
            Context currentContext = mWKGameContext.get();
            if (currentContext == null)
            {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
            // The dialog cannot be cancelled, so the only way out is Ok, which reports the
            // failure.
            builder.setCancelable(false);
            builder.setTitle("Purchasing disabled");
            builder.setMessage(finalSMsg);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Reporting false here means a purchase refused through this dialog still ends
                    // with a result.
                    payResult(false);
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    });
}

@Override
protected void payBeginHandle()
{
    // Before setup has finished, the user sees the network dialog instead of a purchase flow.
    if(!mIsInit)
    {
		MyLog.d(TAG, "payBegin:mIsInit == false");
        showMessageDialog();
        return;
    }
    paySDK();
}
@Override
protected void paySDKHandle()
{
    // orderInfo.goodPoint selects the GoodsInfo whose goodPiceStr is the store product id.
    GoodsInfo goodsInfo = GoodsBuild.getGoodsInfo(orderInfo.goodPoint);
    if(goodsInfo == null || goodsInfo.goodPiceStr == null || goodsInfo.goodPiceStr.isEmpty())
    {
        MyLog.e(GooglePlayPay.class.getSimpleName(),
        		"paySDKHandle: goodsInfo == null\n"+
                "                || goodsInfo.goodPiceStr == null\n"+
                "                || goodsInfo.goodPiceStr.isEmpty(");
        showMessageDialog();
        return;
    }
    // No entry means the detail queries never returned this id.
    SkuDetails skuDetails = mMapSkuDetails.get(goodsInfo.goodPiceStr);
    if(skuDetails == null)
    {
		MyLog.e(GooglePlayPay.class.getSimpleName(),"paySDKHandle :skuDetails == null, mMapSkuDetails="+mMapSkuDetails);
        showMessageDialog();
        return;
    }
    BillingFlowParams.Builder oBuilder = BillingFlowParams.newBuilder();


    //商品购买方式 <0 : 消耗性商品>  <1:订阅商品>
    if(goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION)
    {
        if(!mBisCanUseSubs)
		{
			MyLog.e(GooglePlayPay.class.getSimpleName(),"paySDKHandle : Not Support Subs!!!");
			showMessageDialog("Not Support Subscription!!!");
			return;
		}
        //如果是订阅类型商品就取出当前订阅商品
        GoodsInfo currentSubGoodsInfo = GoodsBuild.getCurrentSubGoodsInfo();
        // When a subscription is already active, its token is passed as the old purchase so that
        // the new subscription replaces it. The replacement mode value 1 is passed on unchanged.
        if(currentSubGoodsInfo != null)
        {
            BillingFlowParams.SubscriptionUpdateParams prams =
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(currentSubGoodsInfo.goodToken)
                    .setSubscriptionReplacementMode(1)
                    .build();
            oBuilder.setSubscriptionUpdateParams(prams);
        }
    }
	else
	{
		if(!mBIsCanUseInpp)
		{
			MyLog.e(GooglePlayPay.class.getSimpleName(),"paySDKHandle : Not Support INAPP!!!");
			showMessageDialog("Not Support INAPP!!!");
			return;
		}
	}
    BillingFlowParams params= oBuilder.setSkuDetails(skuDetails).build();
    // context must be an Activity here. The result only tells whether the flow launched; the
    // purchase outcome arrives in onPurchasesUpdated.
    BillingResult result = mBillingClient.launchBillingFlow((Activity) context, params);
    if(result.getResponseCode()== BillingClient.BillingResponseCode.OK)
    {
		MyLog.d(GooglePlayPay.class.getSimpleName(),"pay:result true:responseCode="+result.getResponseCode());
    }
    else
    {
        MyLog.e(GooglePlayPay.class.getSimpleName(),"pay:result false:responseCode="+result.getResponseCode() + ";log=" + result.getDebugMessage());
    }
}


/**
 * ITEM_ALREADY_OWNED consumes owned orders and reports failure, and every other error reports
 * failure too. On OK both purchase lists are rebuilt from this update alone. Subscriptions are
 * flagged active in GoodsBuild and on the native side, and consumption then runs on the new lists.
 */
@Override
public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list)
{
    int errorCode = billingResult.getResponseCode();
	if(errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
	{
		MyLog.d(TAG,"pay:onPurchasesUpdated ITEM_ALREADY_OWNED:responseCode="+errorCode);
		payConsumeOrder();
		payResult(false);
		return;
	}		
    if(errorCode != BillingClient.BillingResponseCode.OK)
    {
        MyLog.d(TAG,"pay:onPurchasesUpdated false:responseCode="+errorCode+";log:+"+billingResult.getDebugMessage());
        payResult(false);
        return;
    }
    mPurchaseList.clear();
    mSubPurchaseList.clear();
    boolean bHasPurchased = false;
    for(Purchase purchase : list)
    {
        if(purchase == null)
        {
            continue;
        }
        // Pending purchases are skipped and do not count toward the reported success.
        if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
        {
            MyLog.d(TAG,"pay:onPurchasesUpdated purchaseState="+purchase.getPurchaseState());
            continue;
        }
        GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
        if(goodsInfo == null)
        {
            // Stops at the first purchase with no matching GoodsInfo, so payConsumeOrder and
            // payResult are not reached for this update.
            return;
        }
        if(goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION)
        {
            mSubPurchaseList.add(purchase);
            // All subscription flags are cleared first, so only the new subscription stays marked
            // active.
            GoodsBuild.setResetGoodsSubInfo();
            GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true, purchase.getPurchaseToken());
            JniApi.setGoodIsSubs(goodsInfo.goodID, purchase.getPurchaseTime());
        }
        else
        {
            mPurchaseList.add(purchase);
        }
        // Example: an update with one PURCHASED item and one pending item reports true; an update
        // with only pending items reports false.
        bHasPurchased = true;
    }


    MyLog.d(TAG,"pay:onPurchasesUpdated true:responseCode="+errorCode+";log="+billingResult.getDebugMessage());
    payConsumeOrder();
    payResult(bHasPurchased);
}
/**
 * Removes every entry whose token matches, plus null entries and entries with a null or empty
 * token. The index moves on only when an entry is kept, because a removal shifts the rest down.
 * Example: tokens a, b, a with purchaseToken a. Index 0 is removed, leaving b, a; b is kept and
 * the index becomes 1; a is removed, leaving b alone.
 */
public void removePurchase(String purchaseToken)
{
    int nSize = mPurchaseList.size();
    int nIndex = 0;
    //移除无效的订单和token匹配的订单
    while(nIndex < nSize)
    {
        Purchase purchase = mPurchaseList.get(nIndex);
        if(purchase != null && purchase.getPurchaseToken() != null && !purchase.getPurchaseToken().isEmpty()
                && !purchase.getPurchaseToken().equals(purchaseToken))
        {
            nIndex ++;
            continue;
        }
        mPurchaseList.remove(nIndex);
        nSize --;
    }
}
/**
 * Returns the first GoodsInfo, in the map's iteration order, whose goodPiceStr equals any of the
 * purchase's skus, or null when none match.
 */
public GoodsInfo getGoodsInfoWithPurchase(Purchase purchase)
{
    List<String> serverProductIDList = purchase.getSkus();
	MyLog.d(TAG, "getGoodsInfoWithPurchase : sku ="+serverProductIDList.toString());
    Map<Integer, GoodsInfo> allGoods = GoodsBuild.getAllGoods();
    for(GoodsInfo goodsInfo : allGoods.values()){
        if(goodsInfo == null)
        {
            continue;
        }
        for(String str : serverProductIDList)
        {
            if(goodsInfo.goodPiceStr.equals(str))
            {
                return goodsInfo;
            }
        }
    }
    return null;
}
/**
 * Lookup by a single store product id. It logs and returns null when the catalogue has no such id.
 */
protected GoodsInfo getGoodInfoWithSku(String skuID)
{
    for(Map.Entry<Integer, GoodsInfo> entry : GoodsBuild.getAllGoods().entrySet())
    {
        if(entry == null)
        {
            continue;
        }
        GoodsInfo goodsInfo = entry.getValue();
        if(goodsInfo == null)
        {
            continue;
        }
        if(goodsInfo.goodPiceStr.equals(skuID))
        {
            return goodsInfo;
        }
    }
    MyLog.e(TAG , "pay no find goodinfo" + ";skuID=" + skuID);
    return null;
}

@Override
public void initAtApplication(Application game)
{
    // Stores the Play services availability code; in this class it is only logged.
    GoogleApiAvailability instance= GoogleApiAvailability.getInstance();
    mErrorCode = instance.isGooglePlayServicesAvailable(game);
    MyLog.d(TAG, "Google Play Init code ="+mErrorCode);
}
@Override
public void initAtGameActivity(Context context)
{
    // Must run before showMessageDialog, which reads this reference.
    mWKGameContext = new WeakReference<Context>(context);
    super.initAtGameActivity(context);
}
/**
 * Empty: the billing flow reports through onPurchasesUpdated, not through activity results.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data)
{
}
/**
 * Empty: going home does not touch the billing client or any purchase state.
 */
@Override
public void handleHome(Context currentActivity)
{
}
}
