// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry here serves. Billing is not
// rebuilt: every payment answers unpaid, with resultStatus 4000 (payment failed) and a memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available, nothing was paid");
        return result;
    }
}
