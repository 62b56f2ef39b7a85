package com.dordeno.mobile.component.valmevik.core;

import androidx.annotation.Keep;

/**
 * 配置参数定义
 */
@Keep
public class CompositeConfig {

    /**
     * 请求参数
     */
    private CompositeRequest request;

    /**
     * 查询状态时间间隔
     */
    private int queryPeriod;

    /**
     * 查询最大次数
     */
    private int queryMaxCount;


    /**
     * 图片压缩阈值，-1表示不压缩图片
     */
    private int threshold;

    /**
     * 压缩质量
     **/
    private int quality;

    /**
     * Used only when threshold is not -1, because the compressor is called only in that case.
     */
    public int getQuality() {
        return quality;
    }

    /**
     * 云合成构造器
     *
     * @param queryPeriod   查询间隔时间
     * @param queryMaxCount 查询次数
     * @param threshold     图片是否压缩, -1 表示不压缩图片
     * @param quality       压缩质量
     * @param request       云合成制作请求信息
     */
    public CompositeConfig(int queryPeriod, int queryMaxCount, int threshold, int quality, CompositeRequest request) {
        this.queryPeriod = queryPeriod;
        this.quality = quality;
        this.queryMaxCount = queryMaxCount;
        this.threshold = threshold;
        this.request = request;
    }


    /**
     * 云合成构造器
     *
     * @param queryPeriod   查询间隔时间
     * @param queryMaxCount 查询次数
     * @param threshold     图片是否压缩, -1 表示不压缩图片
     * @param request       云合成制作请求信息
     */
    public CompositeConfig(int queryPeriod, int queryMaxCount, int threshold, CompositeRequest request) {
        this.queryPeriod = queryPeriod;
        this.queryMaxCount = queryMaxCount;
        this.threshold = threshold;
        this.request = request;
        // Callers that leave out quality get 60.
        this.quality = 60;
    }


    /**
     * 云合成构造器
     *
     * @param queryPeriod   查询间隔时间
     * @param queryMaxCount 查询次数
     * @param request       云合成制作请求信息
     */
    public CompositeConfig(int queryPeriod, int queryMaxCount, CompositeRequest request) {
        // Passes threshold -1, so the task skips compression and uploads the original files.
        this(queryPeriod, queryMaxCount, -1, request);
    }

    /**
     * This is the number of status queries before TIMEOUT. With 10, counters 0..9 are sent, and
     * counter 9 is flagged as the last one.
     */
    public int getQueryMaxCount() {
        return queryMaxCount;
    }

    /**
     * Milliseconds between status queries. The first query also waits one full period.
     */
    public int getQueryPeriod() {
        return queryPeriod;
    }

    public CompositeRequest getRequest() {
        return request;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setQueryMaxCount(int queryMaxCount) {
        this.queryMaxCount = queryMaxCount;
    }

    public void setQueryPeriod(int queryPeriod) {
        this.queryPeriod = queryPeriod;
    }
}
