package com.talvivik.xband.app.utils;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2. A resultStatus of "9000" means paid.
 */
public class AlipayResult {
    private final String resultStatus;
    private final String resultInfo;
    private final String memo;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        resultInfo = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getMemo() {
        return memo;
    }
}
