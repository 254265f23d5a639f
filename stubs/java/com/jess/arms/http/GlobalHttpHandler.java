// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request before it is sent and every response after it arrives (ClientModule's
 * interceptor); what it returns goes on.
 */
public interface GlobalHttpHandler {

    /**
     * @param httpResult the response body as text, or null when it is not text
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
