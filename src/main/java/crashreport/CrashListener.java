package crashreport;

/**
 * The whole listener is also given to ZipPacker as its callback while logs are packed.
 */
public interface CrashListener {
    void onException(Throwable throwable);

    void onWarning(String info);

    void onMessage(String info);

    /**
     * 日志上传成功后通知
     *
     * @param eventName 事件名
     * @param eventData 事件数据
     * @param isCrash   是否崩溃
     */
    void onEventReady(String eventName, String eventData, boolean isCrash);

    void onFailure(Throwable e);
}
