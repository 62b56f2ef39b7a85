/*
 * Runs one composite job as a chain of asynchronous RxJava stages: optional image compression,
 * upload of every media item, a make request, then polling until success, failure, the poll limit
 * or cancellation. The constructor starts the chain, and each stage starts the next from a
 * main-thread callback. Progress lives in the volatile state field, changed only through setState,
 * and later stages check it so a cancel stops them. Failures reach the listener through
 * onTaskUpdate with the state in which they happened, before the state moves to a failure value.
 */
package com.dordeno.mobile.component.valmevik.core;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.component.compressor.Compressor;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import compositeservice.CloudCompositeApi;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.dordeno.mobile.component.valmevik.callback.FileType;
import com.dordeno.mobile.component.valmevik.callback.CompositeListener;
import com.dordeno.mobile.component.valmevik.callback.Cancellable;
import com.dordeno.mobile.component.valmevik.callback.Reporter;
import com.dordeno.mobile.component.valmevik.callback.Uploader;

class CompositeTask implements Cancellable {

    /**
     * 云合成配置
     */
    private CompositeConfig config;

    /**
     * 制作返回信息
     */
    private ValmeVikMakeResponse makeResponse;

    /**
     * 查询返回信息
     */
    private ValmeVikQueryResponse queryResponse;

    private Context context;

    /**
     * 注意：是异步可见的
     */
    private volatile CompositeListener.CompositeState state;

    /**
     * 查询订阅
     */
    private Disposable disposable;

    /**
     * 报告回调
     */
    private CompositeListener callback;


    /**
     * 具备请求条件，等待提交制作任务
     *
     * @param config   任务配置
     * @param callback 任务查询回调，监听各种状态
     */
    public CompositeTask(Context context, CompositeConfig config, @NonNull CompositeListener callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        // Starts at IDEL without notifying the listener, since setState is bypassed.
        this.state = CompositeListener.CompositeState.IDEL;
        // A threshold of -1 skips compression; any other value, including 0, compresses images
        // first.
        if (config.getThreshold() != -1) {
            compressMedia();
        } else {
            uploadMedia();
        }
    }

    /** 压缩本地媒体 **/
    private void compressMedia() {
        setState(CompositeListener.CompositeState.COMPRESS);
        // Compression runs on a single-thread scheduler and the result comes back on the main
        // thread, where the media are updated and upload begins.
        Observable.just(config.getRequest().getLocalMedia())
                .observeOn(Schedulers.single())
                .map(this::compressImages)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<File> files) {
                        List<CompositeRequest.Media> mediaList = config.getRequest().getLocalMedia();
                        // Files are matched to image media by position, because the compressor got
                        // image paths in list order; e.g. media [IMAGE, VIDEO, IMAGE] take files 0
                        // and 1, and the video keeps no compressed uri.
                        int index = 0;
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i).getMediaType() == FileType.IMAGE) {
                                mediaList.get(i).setCompressUrl(Uri.fromFile(files.get(index)));
                                index++;
                            }
                        }
                        uploadMedia();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reported while the state is still COMPRESS, so the listener learns the
                        // failed stage; after cancel the callback is null and nothing more
                        // happens.
                        if (callback == null) return;
                        callback.onTaskUpdate(CompositeTask.this,
                                CompositeConstants.DEFAULT_ERROR_MESSAGE, CompositeConstants.DEFAULT_ERROR_CODE, state, false);
                        setState(CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 压缩图片类型的本地媒体
     *
     * @param localMedia 用户本地文件
     * @return 压缩后的文件
     * @throws Exception 异常抛出
     */
    private List<File> compressImages(List<CompositeRequest.Media> localMedia) throws Exception {
        List<String> paths = new ArrayList<>();
        for (CompositeRequest.Media media : localMedia) {
            if (media.getMediaType() == FileType.IMAGE) {
                paths.add(media.getUri().getPath());
            }
        }
        // Quality is 60 when the config was built without one.
        return Compressor.with(context).load(paths).threshold(config.getThreshold()).quality(config.getQuality()).setKeepAlpha(true).get();
    }

    /**
     * 检查是否超过查询次数
     *
     * @param maxCount 最大查询次数
     * @param count    当前查询次数
     * @return 是否继续查询
     * @throws Exception 发生异常
     */
    private boolean checkQueryTimeout(int maxCount, Long count) throws Exception {
        // Interval ticks count from 0, so with maxCount 5, ticks 0 to 4 may poll and tick 5 ends
        // the stream; it also ends once the state leaves QUERY, which is how cancel and a reported
        // failure stop polling.
        if (count < maxCount) {
            return state == CompositeListener.CompositeState.QUERY;
        } else {
            // This runs on the interval's thread, so TIMEOUT is posted to the main thread, where
            // the other listener calls are made.
            AndroidSchedulers.mainThread().scheduleDirect(() -> setState(CompositeListener.CompositeState.TIMEOUT));
            // Clearing the reference means a later query call has no finished stream to dispose.
            this.disposable = null;
            return false;
        }
    }


    /**
     * 查询制作成果
     *
     * @param count 查询次数
     * @return 查询结果
     * @throws Exception 发生异常
     */
    private ObservableSource queryComposite(Long count) throws Exception {
        String businessId = makeResponse.data.businessId;
        // Marks the final permitted poll for the service, e.g. maxCount 5 makes tick 4 the last.
        boolean last = count == config.getQueryMaxCount() - 1;
        return CloudCompositeApi.query(businessId, last);
    }

    /**
     * 提交制作请求
     *
     * @param force 是否强制制作
     */
    private void makeComposite(boolean force) {
        if (state == CompositeListener.CompositeState.STOP) return;
        setState(CompositeListener.CompositeState.COMPOSITE);
        if (config == null || config.getRequest() == null) return;
        // Only a true force can override the request's own forceMake; the upload stage passes
        // false.
        CloudCompositeApi.make(config.getRequest().toValmeVikMakeRequest(force))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ValmeVikMakeResponse valmeVikMakeResponse) {
                        Log.d(CompositeManager.TAG, new Gson().toJson(valmeVikMakeResponse));
                        // Stored even after cancel; query reads its business id.
                        makeResponse = valmeVikMakeResponse;
                        if (state == CompositeListener.CompositeState.STOP) return;
                        // A response not marked success goes to the listener with the service's
                        // message and code, then the task fails.
                        if (valmeVikMakeResponse.success) {
                            startQuery();
                        } else {
                            if (callback == null) return;
                            callback.onTaskUpdate(CompositeTask.this,
                                    valmeVikMakeResponse.message,
                                    valmeVikMakeResponse.code, state, false);
                            setState(CompositeListener.CompositeState.FAILURE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or conversion errors report the default -1 code and message
                        // while the state is still COMPOSITE.
                        if (callback == null) return;
                        callback.onTaskUpdate(CompositeTask.this,
                                CompositeConstants.DEFAULT_ERROR_MESSAGE, CompositeConstants.DEFAULT_ERROR_CODE, state, false);
                        setState(CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reportEvent(String event, Map<String, String> params) {
        // The manager must have been initialised with a non-null reporter, since every state
        // change reports through it.
        Reporter tracker = CompositeManager.getInstance().getTracker();
        tracker.report(event, params);
    }

    /**
     * The field is set first so stages checking it see the new value; then the listener, the
     * reporter event with the state name and the log follow.
     */
    private void setState(CompositeListener.CompositeState state) {
        this.state = state;
        if (callback != null) {
            callback.onStateChanged(this, state);
        }
        reportEvent(CompositeConstants.STATE_UPDATE_EVENT, Collections.singletonMap("state", state.toString()));
        Log.d(CompositeManager.TAG, "update state to " + state);
    }

    private void uploadMedia() {
        // Also reached after compression, so a cancel during compression stops here.
        if (state == CompositeListener.CompositeState.STOP) return;
        setState(CompositeListener.CompositeState.UPLOAD);
        // The observeOn before the flatMap makes every upload start from the main thread, all at
        // once, without waiting for earlier uploads.
        Observable.just(config.getRequest().getLocalMedia())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<CompositeRequest.Media>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<CompositeRequest.Media> mediaList) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                for (CompositeRequest.Media media : mediaList) {
                                    Uri uri = media.getCompressUrl() == null ? media.getUri() : media.getCompressUrl();
                                    CompositeManager.getInstance().getUploader()
                                            .upload(uri, media.getMediaType(), new Uploader.UploadCallback() {
                                                @Override
                                                public void onUploaded(Uri uri, String remoteUrl) {
                                                    // The lock on the media list keeps concurrent upload
                                                    // callbacks from emitting at the same time, and the
                                                    // disposed check drops results that arrive after an
                                                    // error has ended the stream.
                                                    synchronized (mediaList) {
                                                        if (!emitter.isDisposed()) {
                                                            media.setRemoteUrl(remoteUrl);
                                                            emitter.onNext(Boolean.TRUE);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onUploadError(String message, int code) {
                                                    synchronized (mediaList) {
                                                        if (!emitter.isDisposed()) {
                                                            // The first upload error ends the stream, and later
                                                            // results from other uploads are then ignored.
                                                            emitter.onError(new UploadException(code, message));
                                                            emitter.onComplete();
                                                        }

                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }
                }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Each successful upload triggers this check, and only the one that completes the
                // set sends the make request; an empty media list emits nothing, so no make
                // request is sent.
                if (config.getRequest().isAllUploaded()) {
                    makeComposite(false);
                    onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only an UploadException reaches the listener with its own code and message;
                // other errors just set FAILURE.
                if (e instanceof UploadException) {
                    UploadException uploadException = (UploadException) e;
                    if (callback == null) return;
                    callback.onTaskUpdate(CompositeTask.this,
                            uploadException.getMessage(), uploadException.getCode(), state, false);
                }
                setState(CompositeListener.CompositeState.FAILURE);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 开始查询制作状态查询
     */
    public void startQuery() {
        query(config.getQueryPeriod(), config.getQueryMaxCount());
    }

    @Override
    public void cancel() {
        // STOP is set while the callback is still attached, so the listener hears it; clearing the
        // callback then drops later results.
        setState(CompositeListener.CompositeState.STOP);
        callback = null;
        CompositeManager.getInstance().removeTask(this);
    }

    /**
     * 执行制作查询
     *
     * @param period   制作查询时间间隔
     * @param maxCount 制作查询最大次数
     */
    public void query(int period, int maxCount) {
        // Polling needs the business id from a make response, so earlier calls are logged and
        // ignored.
        if (makeResponse == null) {
            Log.e(CompositeManager.TAG, "调用查询时机不对，必须在制作完成之后");
            return;
        }
        // Disposes any earlier polling stream, so a repeated call does not leave two pollers
        // running.
        if (this.disposable != null) {
            disposable.dispose();
        }
        setState(CompositeListener.CompositeState.QUERY);
        // The first poll comes one period after start, in milliseconds; each tick sends one query,
        // and responses are handled on the main thread.
        Observable
                .interval(period, TimeUnit.MILLISECONDS)
                .takeWhile(counter -> checkQueryTimeout(maxCount, counter))
                .subscribeOn(Schedulers.single())
                .flatMap(counter -> queryComposite(counter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ValmeVikQueryResponse response) {
                        Log.d(CompositeManager.TAG, new Gson().toJson(response));
                        queryResponse = response;
                        if (state == CompositeListener.CompositeState.STOP) return;
                        // Success needs both the success flag and code 200; the stream is disposed
                        // before SUCCESS is set, so no further polls go out.
                        if (response.success &&
                                queryResponse.code == CompositeConstants.SUCCESS_CODE) {
                            if (disposable != null) disposable.dispose();
                            setState(CompositeListener.CompositeState.SUCCESS);
                            if (callback == null) return;
                            callback.onQueryResult(CompositeTask.this, response);
                        } else {
                            // Not finished yet: polling continues without telling the listener.
                            if (queryResponse.code == CompositeConstants.MAKE_NOT_FINISHED_CODE) {
                                return;
                            }
                            // FORCE_MAKE_CODE passes forceMake true to the listener and sets
                            // FAILURE_FORCEMAKE; other codes set FAILURE. Either way the state
                            // leaves QUERY, so the next tick ends polling.
                            boolean forceMake = queryResponse.code == CompositeConstants.FORCE_MAKE_CODE;
                            if (callback == null) return;
                            callback.onTaskUpdate(CompositeTask.this,
                                    response.message, response.code, state, forceMake);
                            setState(forceMake ? CompositeListener.CompositeState.FAILURE_FORCEMAKE : CompositeListener.CompositeState.FAILURE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in any query ends polling and reports the default -1 code and
                        // message while the state is still QUERY.
                        if (callback == null) return;
                        callback.onTaskUpdate(CompositeTask.this,
                                CompositeConstants.DEFAULT_ERROR_MESSAGE, CompositeConstants.DEFAULT_ERROR_CODE, state, false);
                        setState(CompositeListener.CompositeState.FAILURE);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
