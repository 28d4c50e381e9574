package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the payment client behind PayHelper (no client can be had or reach a payment
 * service here). pay() answers "not paid" (resultStatus 6001) unless a test's own call to
 * {@link #setPaid(boolean)} lets it pay; a paid answer carries the signed order string back as
 * its result. Call pay() off the main thread, as with the real client.
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments go through. */
    public static void setPaid(boolean pay) {
        paid = pay;
    }

    /**
     * Unlike Alipay's client, pay shows no page and returns fixed strings.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
