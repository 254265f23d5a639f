// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: the callback of a Weibo API request.

package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
