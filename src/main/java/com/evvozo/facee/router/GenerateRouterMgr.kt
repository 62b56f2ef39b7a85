/*
 * Forwards each GenerateRouter call except init to an implementation obtained through findService,
 * so callers depend only on this object. The implementation is looked up the first time a
 * forwarding method runs. The companion exposes one lazily created instance through router,
 * getInstance and instance.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.evvozo.palette.bean.TemplateBean

class GenerateRouterMgr : GenerateRouter {

	companion object {
		@JvmStatic
		val router: GenerateRouter by lazy {
			GenerateRouterMgr()
		}

		@JvmStatic
		fun getInstance() = router

		/**
		 * Renaming the Java getter to instance() is needed because its default name,
		 * getInstance(), would clash with the function above.
		 */
		@get:JvmName("instance")
		val instance get() = router
	}

	/**
	 * Looked up on first use rather than at construction. Kotlin's default synchronized lazy makes
	 * concurrent first calls share one lookup.
	 */
	private val real: GenerateRouter by lazy {
		findService(GenerateRouter::class)
	}

	/**
	 * Left empty, so calling init neither creates nor prepares the delegate.
	 */
	override fun init(context: Context?) {

	}

	override fun checkHumanInPicture(context: Context, uri: Uri): Int =
		real.checkHumanInPicture(context, uri)

	override fun checkPictureCanUse(path: String): Boolean =
		real.checkPictureCanUse(path)

	override fun goGenerate(
		activity: Activity,
		imgUris: ArrayList<*>?,
		groupCode: String?,
		templateCode: String?,
		isAllowAgeChange: Int?,
		isAllowGenderChange: Int?,
		ratio: Float,
		isSmartCrop: Boolean
	) {
		real.goGenerate(
			activity,
			imgUris,
			groupCode,
			templateCode,
			isAllowAgeChange,
			isAllowGenderChange,
			ratio,
			isSmartCrop
		)
	}

	override fun goGenerateFaceFusion(
		activity: Activity,
		imgUris: ArrayList<*>,
		templateTitle: String,
		templateGroup: String,
		templateCode: String,
		templateRule: String,
		ratio: Float,
		isSmartCrop: Boolean
	) {
		real.goGenerateFaceFusion(
			activity,
			imgUris,
			templateTitle,
			templateGroup,
			templateCode,
			templateRule,
			ratio,
			isSmartCrop
		)
	}

	/**
	 * Declared suspend so the delegate's suspension passes straight through to the caller's
	 * coroutine.
	 */
	override suspend fun imageFaceMinSize(imagePath: String, minSize: Int): Boolean =
		real.imageFaceMinSize(imagePath, minSize)

	override fun goSelectFaceActivity(
		activity: Activity,
		photo: Any,
		ratio: Float,
		imageWidth: Float,
		template: TemplateBean?,
		faceNumber: Int
	) {
		real.goSelectFaceActivity(activity, photo, ratio, imageWidth, template, faceNumber)
	}

	override fun supportFaceFusion(template: TemplateBean): Boolean = real.supportFaceFusion(template)

	override fun releaseCommonAiCheckMgr() {
		real.releaseCommonAiCheckMgr()
	}
}
