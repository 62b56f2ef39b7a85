/*
 * Turns a template choice plus selected album photos into one composite run. ImgPath2Local
 * resolves the photos to local path strings, and compose passes them, with the template fields, to
 * ValmeVikHelper, bound to the attached View through ViewUtils.bindToView. Each launch first
 * disposes whatever handle was remembered last. The outer and inner subscriptions both write the
 * same pendingTask slot, and the inner one subscribes later, so once both have subscribed the slot
 * holds the inner composite handle.
 */
package com.evvozo.facee.generate.comic

import android.view.View
import com.huantansheng.easyphotos.utils.ImgPath2Local
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.tools.ViewUtils
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * 负责把模板选择信息转成 AI 调用请求，并维护当前任务句柄，供取消流程使用。
 */
object TemplateCompositeLauncher {
    /**
     * Held weakly, so once nothing else references the Disposable, get() returns null and the
     * dispose call in launch does nothing.
     */
    private var pendingTask: WeakReference<Disposable>? = null

    /**
     * 发起一次新的模板合成请求，并在订阅时更新缓存的任务句柄。
     */
    fun launch(
        attach: View,
        template: TemplateInfo,
        imgPhotos: List<Photo>,
        config: CompositeRequest.AIConfig?
    ): Single<EngineHolder<ValmeVikQueryResponse.Data>> {
        // 启动前取消旧任务，保障同一时间只有一个合成流程在运行
        pendingTask?.get().let { it?.dispose() }
        // Nothing here runs until the returned Single is subscribed, while the dispose above runs
        // at call time. So calling launch twice without subscribing cancels nothing new.
        return ImgPath2Local.execute(imgPhotos)
            .flatMap { imgs ->
                compose(template, attach, config, imgs)
            }
            // 使用弱引用保存句柄，避免 Launcher 长期保活页面或任务
            .doOnSubscribe { rememberTask(it) }
    }

    /**
     * 根据本地图片路径与模板信息创建合成任务。
     */
    private fun compose(
        template: TemplateInfo,
        attach: View,
        config: CompositeRequest.AIConfig?,
        imgs: ArrayList<String>
    ) = ViewUtils.bindToView(
        ValmeVikHelper.getInstance().createCompositeObservable(
            attach,
            true,
            true,
            template.templateCode,
            template.titleFromTemplate,
            template.templateRule,
            template.downUrl,
            template.templateExtend,
            imgs,
            config
        ),
        attach
    )
        // 订阅时记录内层任务句柄，为后续取消提供目标
        .doOnSubscribe { rememberTaskAgain(it) }

    /**
     * 记录当前任务句柄，便于下次启动时取消。
     */
    private fun rememberTask(disposable: Disposable) {
        pendingTask = WeakReference(disposable)
    }

    /**
     * 记录内层合成任务的句柄，便于下次启动时取消。
     */
    private fun rememberTaskAgain(disposable: Disposable) {
        pendingTask = WeakReference(disposable)
    }
}
