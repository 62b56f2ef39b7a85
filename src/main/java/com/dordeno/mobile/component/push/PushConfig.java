/*
 * Carries the settings that PushManager.init reads once: the disabled switch, the client config
 * handed to each channel's creation, and the handlers and reporter copied into PushClientManager.
 * Instances come only from ConfigBuilder.build, which copies the builder's fields at that moment.
 */
package com.dordeno.mobile.component.push;

import pushbase.PushEventReporter;
import pushbase.PushInterceptor;
import pushbase.PushNotificationHandler;
import pushbase.PushReceiveHandler;

/**
 * 获取推送相关的配置
 */
public class PushConfig {

    /**
     * Passed to PushClientManager.setDisabled, which can only switch push off, never back on.
     */
    public boolean pushDisabled;
    public PushNotificationHandler messageHandler;
    public PushInterceptor tokenHandler;
    /**
     * Handed to VendorDetector.createClient for every channel type that init tries.
     */
    public ClientConfig clientConfig;
    public PushReceiveHandler receiveHandler;
    public PushEventReporter eventReporter;

    private PushConfig(ConfigBuilder builder) {
        this.pushDisabled = builder.pushDisabled;
        this.clientConfig = builder.clientConfig;
        this.messageHandler = builder.messageHandler;
        this.tokenHandler = builder.tokenHandler;
        this.receiveHandler = builder.receiveHandler;
        this.eventReporter = builder.eventReporter;
    }

    /**
     * Only pushDisabled, messageHandler and eventReporter have setters. Built configs carry null
     * for tokenHandler, receiveHandler and clientConfig, and init skips null handlers.
     */
    public final static class ConfigBuilder {
        /**
         * Push stays enabled unless setPushDisabled(true) is called.
         */
        private boolean pushDisabled = false;
        private PushNotificationHandler messageHandler;
        private PushInterceptor tokenHandler;
        private ClientConfig clientConfig;
        private ExtraInfo extraInfo;
        private PushReceiveHandler receiveHandler;
        private PushEventReporter eventReporter;

        /**
         * Setter calls made on the builder after build do not change a config already built.
         */
        public PushConfig build() {
            return new PushConfig(this);
        }

        public ConfigBuilder setPushDisabled(boolean disabled) {
            this.pushDisabled = disabled;
            return this;
        }

        public ConfigBuilder setMessageHandler(PushNotificationHandler handler) {
            this.messageHandler = handler;
            return this;
        }

        public ConfigBuilder setEventReporter(PushEventReporter eventReporter) {
            this.eventReporter = eventReporter;
            return this;
        }
    }

    public static class ClientConfig {

    }

    public static class ExtraInfo {

    }

}
