/*
 * Runs one cloud composition job from construction onward: optional image compression, upload of
 * each local media item, a make request, then periodic status polling until success, failure,
 * timeout or stop. Each stage starts the next one from its result callback. Every transition goes
 * through setState, which updates the volatile state, notifies the listener and reports the
 * change. The disposable field holds the current stage's subscription so that stop() or a new
 * query can cancel it. A make response must be stored before any query can run, and clearing the
 * listener in stop() turns later failure callbacks into early returns.
 */
package com.dordeno.mobile.component.valmevik.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.component.compressor.Compressor;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import app.valmevik.ValmeVikClient;

import d7.i_2;
import d7.j_2;
import d7.k_2;
import d7.l_2;
import d7.n_2;

import g7.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import v3.CompositeTask;

/**
 * 任务实体
 */
class CompositeJob implements CompositeTask {
    private Context context;
    /**
     * Set by the make step even when the make reports failure; query() refuses to run while it is
     * null, and queryStatus reads its businessId.
     */
    private ValmeVikMakeResponse makeResponse;
    /**
     * Latest subscription from the compress, upload or query stage; each of those replaces it when
     * it subscribes.
     */
    private io.reactivex.disposables.Disposable disposable;

    private CompositeConfig config;

    private v3.CompositeListener listener;

    private ValmeVikQueryResponse queryResponse;

    /**
     * Volatile so that reads from other threads see the latest write from setState.
     */
    private volatile v3.CompositeListener.CompositeState state;

    /**
     * Set by each query call and read by queryStatus to detect the final poll.
     */
    private int queryMaxCount;

    /**
     * Work starts inside the constructor, so the listener can receive state changes before the
     * caller holds the job. A threshold of -1 skips compression, and the original URIs are
     * uploaded.
     */
    public CompositeJob(Context context, CompositeConfig config, @NonNull v3.CompositeListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        state = v3.CompositeListener.CompositeState.IDEL;

        if (config.getThreshold() != -1) {
            compressThenUpload();
        } else {
            upload();
        }
    }

    private void compressThenUpload() {
        setState(v3.CompositeListener.CompositeState.COMPRESS);

        CompositeJob job = this;
        i_2
                .G(config.getRequest().getLocalMedia())
                .I(l7.a_2.b())
                .H(new g_2<List<CompositeRequest.Media>, List<File>>() {
                    @Override
                    public List<File> apply(List<CompositeRequest.Media> localMedia) throws Exception {
                        return job.compressImages(localMedia);
                    }
                })
                .I(f7.a_2.a())
                .a(new n_2<List<File>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<File> files) {
                        // Assumes the compressed files come back in the order of the image items.
                        // With media [IMAGE, VIDEO, IMAGE], file 0 goes to item 0 and file 1 to
                        // item 2, and the video gets no compressed URI.
                        List<CompositeRequest.Media> mediaList = config.getRequest().getLocalMedia();
                        int index = 0;
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i).getMediaType() == v3.MediaType.IMAGE) {
                                mediaList.get(i).setCompressUrl(Uri.fromFile(files.get(index)));
                                index++;
                            }
                        }
                        upload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        // The failure is reported while the state is still COMPRESS, before it
                        // moves to FAILURE; with no listener the state is left unchanged.
                        listener.onFailure(job, CompositeCodes.MSG_UNKNOWN_ERROR, CompositeCodes.CODE_UNKNOWN, state, false);
                        setState(v3.CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only image items go to the compressor, by path, using the configured threshold and quality
     * with alpha kept; other media types are uploaded unchanged.
     */
    private List compressImages(List<CompositeRequest.Media> localMedia) throws Exception {
        List<String> images = new ArrayList<>();
        for (CompositeRequest.Media media : localMedia) {
            if (media.getMediaType() == v3.MediaType.IMAGE) {
                images.add(media.getUri().getPath());
            }
        }
        return Compressor.with(context).load(images).setThreshold(config.getThreshold()).setQuality(config.getQuality()).setKeepAlpha(true).get();
    }

    /**
     * With queryMaxCount 5, ticks 0 to 4 return true while the state is still QUERY. Tick 5
     * returns false, posts TIMEOUT to the main thread and drops the stored subscription. A state
     * that has left QUERY, for example after SUCCESS or stop, also gives false.
     */
    private boolean checkTimeout(int queryMaxCount, Long aLong) throws Exception {
        if (aLong < queryMaxCount) {
            return state == v3.CompositeListener.CompositeState.QUERY;
        }
        new Handler(Looper.getMainLooper()).post(() -> setState(v3.CompositeListener.CompositeState.TIMEOUT));
        disposable = null;
        return false;
    }


    private l_2<ValmeVikQueryResponse> queryStatus(Long aLong) throws Exception {
        // The second argument is true only on the last allowed poll; with queryMaxCount 5 that is
        // tick 4.
        return ValmeVikClient.queryResult(makeResponse.data.businessId, aLong == (queryMaxCount - 1));
    }

    private void composite(boolean forceMake) {
        // The state moves to COMPOSITE even when config or its request is missing; in that case
        // nothing further happens and no callback fires.
        setState(v3.CompositeListener.CompositeState.COMPOSITE);

        if (config == null || config.getRequest() == null) {
            return;
        }

        // forceMake is forwarded into the request; upload always calls this with false.
        ValmeVikClient.makeFile(config.getRequest().toValmeVikMakeRequest(forceMake))
                .W(l7.a_2.b())
                .I(f7.a_2.a())
                .a(new n_2<ValmeVikMakeResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ValmeVikMakeResponse valmeVikMakeResponse) {

                        Log.d(ValmeVikManager.TAG, new Gson().toJson(valmeVikMakeResponse));
                        // Stored before success is checked, so query() can find it.
                        makeResponse = valmeVikMakeResponse;

                        if (valmeVikMakeResponse.success) {
                            // 第二步：轮询查询
                            query();
                        } else {
                            if (listener == null) {
                                return;
                            }
                            listener.onFailure(CompositeJob.this, valmeVikMakeResponse.message, valmeVikMakeResponse.code, state, false);
                            setState(v3.CompositeListener.CompositeState.FAILURE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        listener.onFailure(CompositeJob.this, CompositeCodes.MSG_UNKNOWN_ERROR, CompositeCodes.CODE_UNKNOWN, state, false);
                        setState(v3.CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reportEvent(String action, Map<String, String> params) {
        ValmeVikManager.getInstance().getReporter().report(action, params);
    }

    /**
     * The field is updated first, so a listener that reads the state sees the new value. The
     * change is then sent to the manager's reporter as a one-entry map under "state".
     */
    private void setState(v3.CompositeListener.CompositeState state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
        reportEvent(CompositeCodes.ACTION_UPDATE_STATE, Collections.singletonMap("state", state.toString()));
        Log.d(ValmeVikManager.TAG, "update state to " + state);
    }

    private void upload() {
        setState(v3.CompositeListener.CompositeState.UPLOAD);

        i_2.G(config.getRequest().getLocalMedia())
                .W(l7.a_2.b())
                .I(f7.a_2.a())
                .v(new g_2<List<CompositeRequest.Media>, l_2<Boolean>>() {
                    @Override
                    public l_2<Boolean> apply(final List<CompositeRequest.Media> mediaList) throws Exception {
                        return i_2.g(new k_2<Boolean>() {
                            @Override
                            public void a(final j_2<Boolean> emitter) throws Exception {
                                for (final CompositeRequest.Media media : mediaList) {
                                    // A compressed URI, when present, replaces the original for
                                    // upload.
                                    Uri uri = media.getCompressUrl() == null ? media.getUri() : media.getCompressUrl();
                                    ValmeVikManager.getInstance().getUploader().upload(uri, media.getMediaType(), new v3.MediaUploader.UploadCallback() {
                                        @Override
                                        public void onSuccess(Uri uri, String url) {
                                            // The lock on the shared list serialises each
                                            // callback's check and emission, and nothing is
                                            // emitted once the emitter is disposed.
                                            synchronized (mediaList) {
                                                if (!emitter.isDisposed()) {
                                                    media.setRemoteUrl(url);
                                                    emitter.onNext(true);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errorMessage, int errorCode) {
                                            synchronized (mediaList) {
                                                if (!emitter.isDisposed()) {
                                                    // The first failed upload ends the stage with a
                                                    // CompositeException that carries the uploader's
                                                    // code and message.
                                                    emitter.onError(new CompositeException(errorCode, errorMessage));
                                                    emitter.onComplete();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .a(new n_2<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Each successful upload emits once, and the make step starts only when
                        // the request reports every item uploaded, e.g. after the third of three
                        // successes.
                        if (config.getRequest().isAllUploaded()) {
                            // 第一步：制作文件
                            composite(false);
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a CompositeException reaches the listener with its own code; any
                        // other error just moves the state to FAILURE. A CompositeException with
                        // no listener returns before the state changes.
                        if (e instanceof CompositeException) {
                            CompositeException exception = (CompositeException) e;
                            if (listener == null) {
                                return;
                            }
                            listener.onFailure(CompositeJob.this, exception.getMessage(), exception.getCode(), state, false);
                        }
                        setState(v3.CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void query() {
        // Uses the period and count from the config.
        query(config.getQueryPeriod(), config.getQueryMaxCount());
    }

    @Override
    public void stop() {
        // Disposing the current stream ends compression, upload or polling. Clearing the listener
        // silences all later callbacks.
        if (disposable != null) {
            disposable.dispose();
        }
        setState(v3.CompositeListener.CompositeState.STOP);
        listener = null;
        ValmeVikManager.getInstance().removeTask(this);
    }

    @Override
    public void query(int queryPeriod, final int queryMaxCount) {
        // Polling needs the make response's businessId, so a call made before a make response
        // arrives is logged and ignored.
        if (makeResponse == null) {
            Log.e(ValmeVikManager.TAG, "调用查询时机不对，必须在制作完成之后");
            return;
        }

        // Disposes the stored subscription of the previous stage or an earlier poll before a new
        // one starts.
        if (disposable != null) {
            disposable.dispose();
        }
        // QUERY must be set before polling starts, because checkTimeout returns false for any
        // other state.
        setState(v3.CompositeListener.CompositeState.QUERY);
        this.queryMaxCount = queryMaxCount;

        final CompositeJob job = this;

        i_2.D(queryPeriod, TimeUnit.MILLISECONDS)
                .Y(tick -> job.checkTimeout(queryMaxCount, tick))
                .W(l7.a_2.b())
                .v(new g_2<Long, l_2<ValmeVikQueryResponse>>() {
                    @Override
                    public l_2<ValmeVikQueryResponse> apply(Long aLong) throws Exception {
                        return job.queryStatus(aLong);
                    }
                })
                .I(f7.a_2.a())
                .a(new n_2<ValmeVikQueryResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ValmeVikQueryResponse response) {
                        Log.d(ValmeVikManager.TAG, new Gson().toJson(response));
                        queryResponse = response;
                        // Only success together with code 200 ends polling as a success.
                        boolean needProcessing = response.success && response.code == CompositeCodes.CODE_SUCCESS;
                        if (needProcessing) {
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            setState(v3.CompositeListener.CompositeState.SUCCESS);
                            if (listener == null) {
                                return;
                            }
                            listener.onSuccess(job, response);
                        } else {
                            // CODE_PROCESSING means the job is still running; the response is
                            // ignored and the state stays QUERY, so checkTimeout keeps returning
                            // true.
                            if (response.code == CompositeCodes.CODE_PROCESSING) {
                                return;
                            }
                            // CODE_FORCE_MAKE is passed on with isForceMake true and ends in
                            // FAILURE_FORCEMAKE, and other codes end in FAILURE. Either way the
                            // state leaves QUERY, so the next checkTimeout returns false.
                            boolean isForceMake = response.code == CompositeCodes.CODE_FORCE_MAKE;
                            if (listener == null) {
                                return;
                            }
                            listener.onFailure(job, response.message, response.code, state, isForceMake);
                            setState(isForceMake ? v3.CompositeListener.CompositeState.FAILURE_FORCEMAKE : v3.CompositeListener.CompositeState.FAILURE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) {
                            return;
                        }
                        // Errors from the request or its handling are reported with the generic
                        // unknown code and message.
                        listener.onFailure(job, CompositeCodes.MSG_UNKNOWN_ERROR, CompositeCodes.CODE_UNKNOWN, state, false);
                        setState(v3.CompositeListener.CompositeState.FAILURE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
