/*
 * Builds a deferred request that composes the first selected photo with a template through
 * CompositeManager. It keeps a weak handle to the running subscription so the next compose call
 * can dispose of the earlier one.
 */
package com.evvozo.facee.generate.comic.newcomic

import io.reactivex.Single
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.generate.comic.CompositeManager
import com.evvozo.facee.generate.comic.CompositeResult
import com.evvozo.facee.tools.bindViewDetachSingle
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class ValmeVikLoader {

    /**
     * Because the reference is weak, dispose reaches a subscription only while something else
     * still holds it strongly.
     */
    private var disposable: WeakReference<Disposable>? = null

    /**
     * 生成图片
     * @param template 模板
     * @param imgPhotos 图片列表
     */
    fun compose(attach: View, template: TemplateInfo, imgPhotos: List<Photo>,
                aiConfig: CompositeRequest.AIConfig?): Single<CompositeResult<ValmeVikQueryResponse.Data>> {
        //取消上一次请求
        disposable?.get()?.dispose()
        //只取第一张图片
        val photos = try {
            // On an empty list, subList throws and the catch returns that same empty list, so
            // composeAsync gets no paths.
            imgPhotos.subList(0, 1)
        } catch (e: Exception) {
            imgPhotos
        }
        // Single.just defers the composition until subscription, so nothing runs when compose
        // returns.
        return Single.just(ArrayList(photos.map { it.path }))
            .flatMap { imgs: ArrayList<String> ->
                CompositeManager.getInstance().composeAsync(
                    attach,
                    true,
                    true,
                    template.templateCode,
                    template.titleFromTemplate,
                    template.templateRule,
                    template.downUrl,
                    template.templateExtend,
                    imgs,
                    aiConfig
                )
                    .bindViewDetachSingle(attach)
                    .doOnSubscribe {
                        // Fires after the outer doOnSubscribe, so the inner subscription replaces
                        // the outer one as the stored handle.
                        disposable = WeakReference(it)
                    }
            }
            .doOnSubscribe { d -> disposable = WeakReference(d) }
    }
}
