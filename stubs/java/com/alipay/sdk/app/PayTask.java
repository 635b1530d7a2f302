// Billing stand-in for the Alipay SDK (com.alipay.sdk.app, not served by any registry): only the members this app calls.
// It never takes money: every payment answers unpaid, as if the user cancelled (resultStatus 6001, empty result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocking call (run it off the main thread). Answers "6001" (user cancelled) with an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
