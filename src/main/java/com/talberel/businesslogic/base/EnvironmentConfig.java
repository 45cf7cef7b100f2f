/*
 * Carries the business host and Application context for the SDK, built through the nested Builder.
 * Builder.setContext also stores the application context in the static mContext, so each call
 * overwrites that shared value; the constructor does not touch it. Calling build without either
 * setter yields null host and context.
 */
package com.talberel.businesslogic.base;

import android.app.Application;
import android.content.Context;

/**
 * Environment config class, contains foundation property of sdk
 */
public final class EnvironmentConfig {
    public static Context mContext;
    /**
     * business host
     */
    private String host;
    /**
     * context
     */
    private Context application;

    public EnvironmentConfig(Builder builder) {
        this.host = builder.host;
        this.application = builder.applicationContext;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Context getContext() {
        return application;
    }

    public static class Builder {
        private String host;
        private Context applicationContext;

        /**
         * Accepts only Application instances and throws a plain Exception for anything else, such
         * as an Activity.
         */
        public Builder setContext(Context appContext) throws Exception {
            if (!(appContext instanceof Application)) {
                throw new Exception("context must instance application");
            }
            this.applicationContext = appContext;
            // Overwrites the static mContext, so it reflects whichever Builder last called this
            // setter.
            mContext=this.applicationContext.getApplicationContext();
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public EnvironmentConfig build() {
            return new EnvironmentConfig(this);
        }
    }
}
