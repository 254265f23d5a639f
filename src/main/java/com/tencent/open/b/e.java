/*
 * Reads two integer settings from OpenConfig: bc returns the report frequency for the given appid,
 * and a returns the HTTP retry count with a null appid. Each substitutes its default, 100 or 2,
 * when the stored value is 0.
 */
package com.tencent.open.b;

public class e {

    /**
     * 获取上报的频率，默认为100
     */
    public static int bc(String appid) {
        com.tencent.open.utils.OpenConfig manager = com.tencent.open.utils.OpenConfig.getInstance(com.tencent.open.utils.Global.getContext(), appid);
        int frequency = manager.getInt("Common_BusinessReportFrequency");
        if (frequency == 0) {
            frequency = 100;
        }
        return frequency;

    }

    /**
     * http请求的重试次数，默认为2
     */
    public static int a() {
        com.tencent.open.utils.OpenConfig manager = com.tencent.open.utils.OpenConfig.getInstance(com.tencent.open.utils.Global.getContext(), null);
        int count = manager.getInt("Common_HttpRetryCount");
        if (count == 0) {
            count = 2;
        }
        return count;
    }

}
