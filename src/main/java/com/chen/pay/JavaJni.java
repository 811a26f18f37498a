/*
 * Relays calls between native game code and the payment layer through one shared instance that
 * init creates. Calls from native code (pay, payResult, sendGoodInfoIsSubsMessage) become Handler
 * messages, so payBegin and the native callbacks run on the Looper of the thread that first called
 * init. A purchase goes from pay to payBegin and the Pay SDK, then back through payResultInterface
 * to nativePayResult. getInstance returns null until init has run.
 */
package com.chen.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chen.common.CommonInfo;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.PayBase;
import com.chen.pay.common.PayResultInterface;

public class JavaJni
{
 private Context mContext = null;
 /**
  * Created by the first init call and shared afterwards; null until then.
  */
 private static JavaJni _singlen = null;
 private final int Message_Pay_Begin = 100;
 private final int Message_Pay_Result = 101;
 private final int Message_Get_Rank = 102;
 private final int Message_Goods_Subs = 103;
 public JavaJni()
 {

 }

 public static void init(Context content)
 {
  // Only the first call constructs the instance, but every call replaces the context and runs
  // initSDK again.
  if (_singlen == null)
  {
   _singlen = new JavaJni();
  }
  JavaJni.getInstance().initContent(content);
 }

 public static JavaJni getInstance()
 {
  return _singlen;
 }

 public void initContent(Context content)
{
 mContext = content;
 Pay.getInstance().initSDK(mContext);

}

 /**
  * 支付初始化
  * @param payID
  */
 public void pay(int payID)
 {
  // Posted instead of calling payBegin directly, so the SDK call runs on the handler's thread
  // whatever thread native code calls from.
  Message message = handler.obtainMessage();
  message.what = Message_Pay_Begin;
  message.arg1 = payID;
  handler.sendMessage(message);
 }

 public void payBegin(int payID)
 {
  System.out.println("JavaJni:payId=" + payID);
  Pay.getInstance().pay(mContext, payID, payResultInterface);
 }

 /**
  * 支付回调
  * @param payID
  * @param isSuc
  */
 public void payResult(int payID, boolean isSuc)
 {
  Message message = handler.obtainMessage();
  message.what = Message_Pay_Result;
  message.arg1 = payID;
  // Success is encoded as 1 and failure as -1, and nativePayResult receives that int from arg2.
  message.arg2 = isSuc ? 1 : -1;
  handler.sendMessage(message);
 }

 public String getShopInfo()
 {
  return GoodsBuild.getShopJson();
 }
 public String getCommonInfo()
 {
  return CommonInfo.getJsonString();
 }

 public void upGoodInfoIsSubs()
 {
  // When the stored goods info already reports a subscription, true is sent at once; otherwise the
  // pay interface, cast to PayBase, is queried and its callback sends the answer later.
  boolean bHave = GoodsBuild.getGoodInfoHaveIsSubs();
  if (bHave)
  {
   sendGoodInfoIsSubsMessage(bHave);
  }else {
   PayBase payBase = (PayBase)Pay.getInstance().getPayInterface();
   payBase.paySelectOrder(new PayBase.PaySelectOrderLister() {
    @Override
    public void paySelectReturn(int nShopID, boolean bIsHave) {
     sendGoodInfoIsSubsMessage(bIsHave);
    }
   });
  }
 }
 public void sendGoodInfoIsSubsMessage(boolean isHave)
 {
  Message message = handler.obtainMessage();
  message.what = Message_Goods_Subs;
  message.arg2 = isHave ? 1 : -1;
  handler.sendMessage(message);
 }

 PayResultInterface payResultInterface= new PayResultInterface(){
  @Override
  public void PayResult(int point, boolean isSuc) {
   System.out.println("JavaJni:fanhui:point=" + point + ",isSuc=" + isSuc);
   payResult(point, isSuc);
  }
 };


 /**
  * Built with the instance, so it binds to the constructing thread's Looper; that thread must have
  * one or construction throws.
  */
 private Handler handler = new Handler(){
  @Override
  public void handleMessage(Message msg)
  {
   switch (msg.what)
   {
    case Message_Pay_Begin:
     int nPayId = msg.arg1;
     JavaJni.this.payBegin(nPayId);
     break;
    case Message_Pay_Result:
     JavaJni.nativePayResult(msg.arg1, msg.arg2);
     break;
    case Message_Get_Rank:
     JavaJni.nativeGetRank(String.valueOf(msg.obj));
     break;
    case Message_Goods_Subs:
     JavaJni.nativeGoodsSubsReturn(msg.arg2);
     break;
    default:
    break;
   }
  }
 };

 public native static void nativeGetRank(String rank);
 public native static void nativePayResult(int payId, int result);
 public native static void nativeGoodsSubsReturn(int isSubs);

}
