// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: a shared web page.

package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
