// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: a failed Weibo API request.

package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
