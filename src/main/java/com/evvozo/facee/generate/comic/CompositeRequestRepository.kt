/*
 * Starts one composite request at a time. Each call first disposes the subscription recorded by
 * the previous call. It then passes the first selected photo through c_2.a.b and feeds the result,
 * with the template's fields, into CompositeManager.composeAsync. The shared activeDisposable
 * holds only a weak reference, so a subscription that nothing else keeps can be collected before
 * it is disposed. Both the outer chain and the inner compose call record their subscription.
 */
package com.evvozo.facee.generate.comic

import ae.ApiCall
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.utils.c_2
import com.evvozo.facee.tools.bindViewDetachSingle
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import io.reactivex.disposables.b_2
import java.lang.ref.WeakReference

object CompositeRequestRepository {
    private var activeDisposable: WeakReference<b_2>? = null

    fun setActiveDisposable(reference: WeakReference<b_2>?) {
        activeDisposable = reference
    }

    fun requestComposite(
            attach: View,
            template: TemplateInfo,
            imgPhotos: List<Photo>,
            aiConfig: CompositeRequest.AIConfig?,
    ): ApiCall<CompositeResult<ValmeVikQueryResponse.Data>> {

        // cancel the previous request
        activeDisposable?.get()?.dispose()
        var selectPhotos = imgPhotos
        // only the first photo is used; an empty list is passed on unchanged
        try {
            // For three photos this keeps only index 0, as a one-element view of the original
            // list.
            selectPhotos = imgPhotos.subList(0, 1)
        } catch (e: Exception) {
        }

        return c_2.a.b(selectPhotos)
                .flatMap { imgs ->
                    CompositeManager.getInstance().composeAsync(
                            attach,
                            true, true,
                            template.templateCode,
                            template.titleFromTemplate,
                            template.templateRule,
                            template.downUrl,
                            template.templateExtend, imgs, aiConfig)
                            .bindViewDetachSingle(attach)
                            .doOnSubscribe {
                                // This runs after the outer subscription, once upstream emits. It
                                // overwrites the stored reference, so a later call disposes the
                                // compose request itself.
                                setActiveDisposable(WeakReference(it))
                            }
                }
                .doOnSubscribe {
                    setActiveDisposable(WeakReference(it))
                }
    }
}
