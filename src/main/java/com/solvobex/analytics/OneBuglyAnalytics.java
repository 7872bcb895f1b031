/*
 * Adapts Bugly crash reporting to the IOneAnalytics contract, so only error related calls do
 * anything. initAppInfo starts crash reporting with the app id and keeps the activity, which
 * setTrackValue later uses as the context for attaching user data; the channel id is not used.
 * Error messages become reported exceptions and script errors are posted with their file and
 * stack. Every other tracking or lifecycle call is an empty method, and the two boolean callbacks
 * return false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class OneBuglyAnalytics implements IOneAnalytics {
    /**
     * Set only by initAppInfo and passed to Bugly by setTrackValue, so it is null until
     * initAppInfo runs.
     */
    private Activity mActivity;

    @Override
    public void initAppInfo(Activity activity, String appID, String channelID) {
        mActivity = activity;
        CrashReport.initCrashReport(activity.getApplicationContext(), appID, false);
    }

    @Override
    public void onCreate(Bundle saveInstanceData) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void trackPurchase(int playerLevel, String iapName, String currency, String iapPrice) {

    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void trackStartProgression(String stage, int playerLevel) {

    }

    @Override
    public void trackCompletedProgression(String stage, int playerLevel) {

    }

    @Override
    public void trackFailProgression(String stage, int playerLevel) {

    }

    /**
     * The message is wrapped in a new Exception, so the stack trace Bugly receives is that of this
     * call, not of where the error arose.
     */
    @Override
    public void trackError(String errorMsg) {
        Exception exception = new Exception(errorMsg);
        CrashReport.postCatchedException(exception);
    }

    /**
     * Posted under the CRASHTYPE_COCOS2DX_JS crash type with an empty map of extra data.
     */
    @Override
    public void trackJSError(String errorMsg, String script, String stack) {
        CrashReport.postException(
                CrashReport.CrashHandleCallback.CRASHTYPE_COCOS2DX_JS, // 上报的崩溃类型
                errorMsg,   // 错误信息
                script, // 出错的js文件
                stack,  // 崩溃堆栈
                new HashMap<String, String>());
    }

    @Override
    public void trackEvent(String filter, Map<String, String> params) {

    }

    @Override
    public void addVirtualCurrency(String currency, double amount) {

    }

    @Override
    public void consumeVirtualCurrency(String type, int amount, double currentAmount) {

    }

    @Override
    public void consumeItem(String item, int amount) {

    }

    @Override
    public void trackChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {

    }


    @Override
    public void trackChargeSuccess(String orderID) {

    }

    @Override
    public void missionBegan(String missionId) {

    }

    @Override
    public void missionCompleted(String missionId) {

    }

    @Override
    public void missionFailed(String missionId, String reason) {

    }

    /**
     * Stores the pair as Bugly user data, with the activity kept by initAppInfo as context.
     */
    @Override
    public void setTrackValue(String key, String value) {
        CrashReport.putUserData(mActivity, key, value);
    }

    @Override
    public void setPlayerLevel(int playerLevel) {

    }


}
