// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * The settings a ConfigModule gives in applyOptions; ClientModule builds the network parts from them.
 */
public final class GlobalConfigModule {
    final String baseUrl;
    final ClientModule.RetrofitConfiguration retrofitConfiguration;
    final GlobalHttpHandler globalHttpHandler;
    final ResponseErrorListener responseErrorListener;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.retrofitConfiguration = builder.retrofitConfiguration;
        this.globalHttpHandler = builder.globalHttpHandler;
        this.responseErrorListener = builder.responseErrorListener;
    }

    public static final class Builder {
        private String baseUrl;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener;

        /**
         * Takes any value here, unlike MVPArms, which throws on an empty base url; in this stub a
         * null or bad url only fails when Retrofit's builder is given it.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler globalHttpHandler) {
            this.globalHttpHandler = globalHttpHandler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
