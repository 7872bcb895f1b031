package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Tenjin implementation of IOneAnalytics. It keeps the activity and key, but no event or lifecycle
 * call reports anything.
 */
public class OneTenjinAnalytics implements IOneAnalytics {
    private String mAppKey = null;
    private Activity mActivity;

    @Override
    public void initAppInfo(Activity activity, String key, String channel) {
        mActivity = activity;
        mAppKey = key;
    }

    @Override
    public void trackEvent(String eventID, Map<String, String> properties) {
    }

    /**
     * Event
     * 付费事件
     *
     * @param revenue
     * @param productID
     * @param currencyID
     * @param quantity
     */
    @Override
    public void trackPurchase(int revenue, String productID, String currencyID, String quantity) {

    }

    /**
     * 用虚拟货币兑换到游戏内道具时调用
     * <p>
     * Call together with the virtual currency amount when the virtual currency is exchanged to an in-game item
     *
     * @param itemId
     * @param itemCount
     * @param virtualCurrencyAmt
     */
    @Override
    public void consumeVirtualCurrency(String itemId, int itemCount, double virtualCurrencyAmt) {
    }

    /**
     * 游戏内道具消耗
     *
     * @param name
     * @param amount
     */
    @Override
    public void consumeItem(String name, int amount) {
    }

    /**
     * 通过游戏行为或充值获得虚拟币
     * <p>
     * Currency is obtained through game behavior or recharge
     *
     * @param currencyType
     * @param currencyAmount
     */
    @Override
    public void addVirtualCurrency(String currencyType, double currencyAmount) {
    }

    /**
     * Accepted and ignored, like the other tracking calls in this class.
     */
    @Override
    public void trackChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
    }

    /**
     * Accepted and ignored; there is no matching charge request record for it to complete.
     */
    @Override
    public void trackChargeSuccess(String orderId) {
    }

    /**
     * 释放新的任务时
     * <p>
     * Release a new task
     *
     * @param missionId
     */
    @Override
    public void missionBegan(String missionId) {
    }

    /**
     * 玩家完成任务时
     * <p>
     * When the player completes the task
     *
     * @param missionId
     */
    @Override
    public void missionCompleted(String missionId) {
    }

    /**
     * 玩家任务失败时
     * <p>
     * When the player's task fails
     *
     * @param missionId
     * @param cause
     */
    @Override
    public void missionFailed(String missionId, String cause) {
    }

    /**
     * The level is not stored or reported.
     */
    @Override
    public void setPlayerLevel(int level) {
    }

    /**
     * Key and value are dropped.
     */
    @Override
    public void setTrackValue(String key, String value) {
    }

    /**
     * Login events are not sent.
     */
    @Override
    public void trackLogin() {
    }

    /**
     * Progression
     * 关卡获取关卡剩余 任务次数 进度等
     *
     * 进度事件，主要用于预先设置好的关卡或重复任务是否完成情况的指标计算，通过关卡进入人次，完成人次进行一系列数据指标分析。
     * Progress events, mainly used to calculate whether the preset level or repeated task is completed, and a series of data analysis is carried out through the number of people in the level and completing the people.
     * 进度开始
     * The progress begins.
     * 参数：stage 阶段信息。
     * Parameter: stage stage information.
     */
    @Override
    public void trackStartProgression(String stage, int attempt) {
    }

    /**
     * 进度成功
     * progress success
     */
    @Override
    public void trackCompletedProgression(String stage, int attempt) {
    }

    /**
     * 进度失败
     * progress failed.
     */
    @Override
    public void trackFailProgression(String stage, int attempt) {
    }

    /**
     * 错误信息
     * errer info.
     */
    @Override
    public void trackError(String error) {
    }

    /**
     * JS层的错误信息
     * @param url
     * @param line
     * @param error
     */
    @Override
    public void trackJSError(String url, String line, String error) {

    }

    /**
     * Nothing starts here, so the order relative to initAppInfo does not matter for this class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returning false leaves back handling to the other handlers.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Returning false means this class never consumes an activity result.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
