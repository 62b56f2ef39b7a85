/*
 * Turns app and user actions into key-value analytics events, each handed to
 * UserBehaviourRouterMgr.onKVEvent under a fixed event name with String parameter values. A small
 * group of startup events goes through sendEvent, which copies the caller's map and stamps it with
 * the current launch id, a millisecond timestamp and a new-user flag read from FlagPrefs; every
 * other report method builds its map inline and sends it directly without that stamping.
 * Per-launch state lives in a LaunchState created by startLaunch: its flags make the Once events
 * fire at most once per launch, and its UUID ties events to that launch. startLaunch must run
 * before sendEvent or any Once method, because launch is lateinit and reading it earlier throws. A
 * separate page value, set through setPage and defaulting to "template", is attached to a subset
 * of material, editing and sharing events.
 */
package app.analytics4

import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.FlagPrefs
import java.util.UUID

object EventTracker {
    /**
     * Replaced as a whole on each startLaunch, which resets every once-flag and issues a new
     * launch id. Because it is lateinit, any read before the first startLaunch throws
     * UninitializedPropertyAccessException, so sendEvent and the Once reporters depend on that
     * call order.
     */
    private lateinit var launch: LaunchState

    var ready = false

    /**
     * 启动统计
     */
    fun startLaunch() {
        // A new LaunchState means a new UUID with all flags false, so after a second startLaunch
        // each Once event can fire again, tagged with the new id.
        launch = LaunchState()
    }

    /**
     * 附加启动信息后上报事件
     */
    @JvmStatic
    fun sendEvent(
        key: String,
        map: Map<String, String?>? = null
    ) {
        // Epoch milliseconds rendered as a decimal string, because every parameter value in these
        // events is a String.
        val timestamp = System.currentTimeMillis().toString()
        // Copies the caller's map, or starts empty on null, so the puts below never write into the
        // caller's map, which may be read-only when built with mapOf. The three puts run after the
        // copy, so a caller entry named launchUpTag, timeStamp or isNewUser is overwritten.
        val args = (map?.let { HashMap(it) } ?: HashMap()).apply {
            // Reads the lateinit launch, so this line is where a missing startLaunch surfaces as
            // an exception.
            put("launchUpTag", launch.launchId)
            put("timeStamp", timestamp)
            // isNewUser is "false" only when the stored userStatus equals 2; any other stored
            // value, for example 0 or 1, gives "true".
            put("isNewUser", (FlagPrefs.getInt("userStatus") != 2).toString())
        }

        // The key and enriched map go to the router in one call; sendEvent has no error handling,
        // so an exception from the router reaches the caller.
        UserBehaviourRouterMgr.getInstance().onKVEvent(key, args)
    }

    @JvmStatic
    fun reportAppStart() {
        // Carries only the three launch fields added by sendEvent, since no caller map is passed.
        sendEvent(key = "onAppStart")
    }

    @JvmStatic
    fun reportGroupObtained(time: Long) {
        // The repeating event goes out first on every call, and the Once variant follows and is
        // suppressed after the first call in a launch. Example: three calls in one launch produce
        // three onGroupObtain events and one onGroupObtainOnce.
        sendEvent(key = "onGroupObtain", map = mapOf("time" to "${time}"))
        reportGroupObtainedOnce(time)
    }

    @JvmStatic
    fun reportListObtained(groupCode: String?, time: Long) {
        sendEvent(
            key = "onListObtain", map = mapOf(
                "groupCode" to groupCode,
                "time" to "${time}"
            )
        )
        // Same pairing as the group report: with groupCode "a" and then "b" in one launch, both
        // onListObtain events are sent, but only "a" appears in onListObtainOnce.
        reportListObtainedOnce(groupCode, time)
    }

    @JvmStatic
    fun reportImageObtained(materialName: String?, ttid: String?, time: Long) {
        sendEvent(
            key = "onImageObtain", map = hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "time" to "${time}"
            )
        )
        // A null materialName or ttid stays a null value in the map; the Once event records only
        // the first image obtained in the launch.
        reportImageObtainedOnce(materialName, ttid, time)
    }

    @JvmStatic
    fun reportGroupObtainedOnce(time: Long) {
        // The flag is set before sending, so a second call in the same launch returns here even if
        // sending the first event threw; that Once event is then not retried.
        if (launch.isGroupObtained) return
        launch.isGroupObtained = true

        // Going through sendEvent means the Once event also carries launchUpTag, so it can be
        // matched to the launch whose flag it set.
        sendEvent(key = "onGroupObtainOnce", map = mapOf("time" to "${time}"))
    }

    @JvmStatic
    fun reportListObtainedOnce(groupCode: String?, time: Long) {
        // Same guard-then-set order as the group Once report; the flag belongs to the current
        // LaunchState only.
        if (launch.isListObtained) return
        launch.isListObtained = true

        sendEvent(
            key = "onListObtainOnce", map = mapOf(
                "groupCode" to groupCode,
                "time" to "${time}"
            )
        )
    }

    @JvmStatic
    fun reportImageObtainedOnce(materialName: String?, ttid: String?, time: Long) {
        // Guarded by its own flag, independent of the group and list flags, so the three Once
        // events can fire in any order.
        if (launch.isImageObtained) return
        launch.isImageObtained = true

        sendEvent(
            key = "onImageObtainOnce", map = hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "time" to "${time}"
            )
        )
    }

    @JvmStatic
    fun reportPrivacyP1Agree() {
        // Privacy events bypass sendEvent and pass a null map, so they carry no launch id,
        // timestamp or new-user flag, and they can be called before startLaunch has run.
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P1_Agree", null)
    }

    @JvmStatic
    fun reportPrivacyP1Disagree() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P1_Disgree", null)
    }

    @JvmStatic
    fun reportPrivacyP1Show() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P1_SHOW", null)
    }

    @JvmStatic
    fun reportPrivacyP2Agree() {
        // Second-stage privacy events keep the first-stage shape: event name only, with null
        // parameters.
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P2_Agree", null)
    }

    @JvmStatic
    fun reportPrivacyP2Disagree() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P2_Disagree", null)
    }

    @JvmStatic
    fun reportPrivacyP2Show() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("Privacy_P2_SHOW", null)
    }

    @JvmStatic
    fun reportAgeChangeDegree(value: String?, time: Long?) {
        // The string template turns a null time into the literal "null", while a null value is
        // stored as a null map value. Example: value "up" with time null gives type=up and
        // time_period="null".
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "age_change_degree",
            hashMapOf("type" to value, "time_period" to "$time")
        )
    }

    @JvmStatic
    fun reportGenderChangeDegree(value: String?, time: Long?) {
        // Same shape and null handling as the age report, under a different event name.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "gender_change_degree",
            hashMapOf("type" to value, "time_period" to "$time")
        )
    }

    @JvmStatic
    fun reportGuideShareClick(shareto: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "guide_share_click",
            hashMapOf("shareto" to shareto)
        )
    }

    @JvmStatic
    fun reportPushReceive(state: String, messageID: String) {
        // Receive and arrive events stamp their own send time, which the click report does not; no
        // launch id is attached because sendEvent is not used.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_recieve",
            hashMapOf("state" to state, "messageID" to messageID, "time" to "${System.currentTimeMillis()}")
        )
    }

    @JvmStatic
    fun reportPushClick(state: String, messageID: String) {
        // No time key here, unlike the receive and arrive reports.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_click",
            hashMapOf("state" to state, "messageID" to messageID)
        )
    }

    @JvmStatic
    fun reportPushArrive(state: String, messageID: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_arrive",
            hashMapOf("state" to state, "messageID" to messageID, "time" to "${System.currentTimeMillis()}")
        )
    }

    @JvmStatic
    fun reportAlarmOkRecreate(value: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "alarm_ok_recreate",
            hashMapOf("value" to value)
        )
    }

    @JvmStatic
    fun reportBitmapCrash(value: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "bitmap_crash_event",
            hashMapOf("type" to value)
        )
    }

    @JvmStatic
    fun reportPushTemplateClick(state: String, messageID: String?, ttid: String?) {
        // messageID and ttid may be null and pass through as null values; only state must be
        // non-null. The show and close reports below use the same three keys.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_template_click",
            hashMapOf("state" to state, "messageID" to messageID, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportPushTemplateShow(state: String, messageID: String?, ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_template_show",
            hashMapOf("state" to state, "messageID" to messageID, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportPushTemplateClose(state: String, messageID: String?, ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "push_template_close",
            hashMapOf("state" to state, "messageID" to messageID, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportLowMemoryStopAdConfig(from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "low_memory_stop_ad_config",
            hashMapOf("from" to from)
        )
    }

    @JvmStatic
    fun reportGalleryAlbumClick(value: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Album_Click",
            hashMapOf("type" to value)
        )
    }

    @JvmStatic
    fun reportGalleryAllMoreClick() {
        // Uses the key-only onKVEvent call, so no parameter map is built for this event.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_All_More_Click",
        )
    }

    @JvmStatic
    fun reportGalleryRecommendRecentClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Recommend_Recent_Click",
        )
    }

    @JvmStatic
    fun reportGalleryRecommendDemoClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Recommend_Demo_Click",
        )
    }

    @JvmStatic
    fun reportGalleryRecommendFaceClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Recommend_Face_Click",
        )
    }

    @JvmStatic
    fun reportGalleryPopupCameraShow() {
        // Passes an empty map, while the update popup reports below pass null; the two are
        // distinct arguments to onKVEvent.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Popup_Camera_Show",
            HashMap()
        )
    }

    @JvmStatic
    fun reportGalleryPopupCameraClick(action: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Gallery_Popup_Camera_Click",
            hashMapOf("action" to action)
        )
    }

    @JvmStatic
    fun reportPopUpdateShow() {
        // The four update-popup reports differ only in event name, and each sends null parameters.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Update_Show",
            null
        )
    }

    @JvmStatic
    fun reportPopUpdateClose() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Update_Close",
            null
        )
    }

    @JvmStatic
    fun reportPopUpdateLater() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Update_Later",
            null
        )
    }

    @JvmStatic
    fun reportPopUpdateUpdate() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Pop_Update_Update",
            null
        )
    }

    @JvmStatic
    fun reportSetPrivacyClick() {
        // Settings clicks use the key-only form like the gallery clicks, so they carry no
        // parameters.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "set_privacy_click_V102",
        )
    }

    @JvmStatic
    fun reportSetAgreementClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "set_agreement_click_V102",
        )
    }

    @JvmStatic
    fun reportSetFeedbackClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "set_feedback_click_V102",
        )
    }

    @JvmStatic
    fun reportFlutterSettingOpen() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "flutter_setting_open",
        )
    }

    @JvmStatic
    fun reportCustomEvent(eventId: String?, map: HashMap<String, String?>?) {
        // Forwards the caller's id and map unchanged. Nothing is copied or added, so the router
        // receives the caller's own HashMap instance, and a null eventId or map is passed straight
        // through.
        UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, map)
    }

    @JvmStatic
    fun reportEventSafely(key: String?, map: HashMap<String, String?>?) {
        // Same forwarding as reportCustomEvent, but any Exception thrown by the router is caught
        // and only its stack trace is printed, so the caller continues; Errors are not caught.
        try {
            UserBehaviourRouterMgr.getInstance().onKVEvent(key, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun reportHomePageShow(page: String) {
        // The page argument is sent as given and is independent of the page field set through
        // setPage.
        UserBehaviourRouterMgr.getInstance().onKVEvent("Home_Page_Show", hashMapOf("page" to page))
    }

    @JvmStatic
    fun reportHomePageTabClick(page: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Home_Page_Tab_Click",
            hashMapOf("page" to page)
        )
    }

    @JvmStatic
    fun reportHomeThemeSlide(index: String?) {
        // The index arrives already as a String and is sent under the key theme; slide and click
        // share this shape.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Home_Theme_Slide",
            hashMapOf("theme" to index)
        )
    }

    @JvmStatic
    fun reportHomeThemeClick(index: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Home_Theme_Click",
            hashMapOf("theme" to index)
        )
    }

    @JvmStatic
    fun reportSubscribePageShow(from: String?, pageType: String?) {
        // Subscribe events send the pageType argument under page_type; null arguments stay null
        // values.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Subscribe_Page_Show",
            hashMapOf("from" to from, "page_type" to pageType)
        )
    }

    @JvmStatic
    fun reportSubscribePageClick(from: String?, type: String?, pageType: String?) {
        // Click, merch click and success all send the same three keys, so callers must keep type
        // and pageType in this argument order.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Subscribe_Page_Click",
            hashMapOf("from" to from, "type" to type, "page_type" to pageType)
        )
    }

    @JvmStatic
    fun reportSubscribeMerchClick(from: String?, type: String?, pageType: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Subscribe_Merch_Click",
            hashMapOf("from" to from, "type" to type, "page_type" to pageType)
        )
    }

    @JvmStatic
    fun reportSubscribePageSuccess(from: String?, type: String?, pageType: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Subscribe_Page_Success",
            hashMapOf("from" to from, "type" to type, "page_type" to pageType)
        )
    }

    @JvmStatic
    fun reportSubscribePageClose(from: String?, pageType: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Subscribe_Page_Close",
            hashMapOf("from" to from, "page_type" to pageType)
        )
    }

    @JvmStatic
    fun reportAdUnlockPageShow(ttid: String?) {
        // Ad-unlock events carry only ttid; the VIP click variant requires a non-null ttid, while
        // the others accept null.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "AdUnlock_Page_Show",
            hashMapOf("ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportAdUnlockButtonClick(ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "AdUnlock_UnlockBtn_Click",
            hashMapOf("ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportAdUnlockVipClick(ttid: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "AdUnlock_VIPBtn_Click",
            hashMapOf("ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportAdUnlockFinish(ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "AdUnlock_Ad_Finsh",
            hashMapOf("ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportWatermarkRemoveClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Watermark_Remove_Click",
        )
    }

    @JvmStatic
    fun reportDownloadFaceFusionVideo(success: Boolean, totalTime: Int) {
        // Maps the flag to a word, for example success=false gives result="fail"; totalTime is
        // sent as its decimal string.
        val result = if (success) "success" else "fail"
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "downloadFaceFusionVideo",
            hashMapOf("result" to result, "time" to "$totalTime")
        )
    }

    @JvmStatic
    fun reportFaceFusionDownloadSuccess(retryCount: Int, downloadTime: Int) {
        // Both counts are rendered through string templates, for example retryCount 2 and
        // downloadTime 850 give retry="2" and time="850".
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "FaceFusion_Download_Success",
            hashMapOf("retry" to "$retryCount", "time" to "$downloadTime")
        )
    }

    @JvmStatic
    fun reportFaceFusionDownloadFail(downloadTime: Int, errorMessage: String) {
        // errorMessage must be non-null and is sent verbatim next to the elapsed time.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "FaceFusion_Download_Fail",
            hashMapOf("time" to "$downloadTime", "errorMessage" to errorMessage)
        )
    }

    @JvmStatic
    fun reportFaceDetectLaunch(result: String, times: String) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Face_Detect_Launch",
            hashMapOf("result" to result, "times" to times)
        )
    }

    @JvmStatic
    fun reportComposeCartoonHomeShow() {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Compose_Cartoon_Home_Show",
            HashMap()
        )
    }

    @JvmStatic
    fun reportShareFormShow(materialName: String?, ttid: String?) {
        // Share form events put ttid first in the map, but HashMap keeps no key order, so the key
        // set is all that is reported.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Show",
            hashMapOf("ttid" to ttid, "materialName" to materialName)
        )
    }

    @JvmStatic
    fun reportShareFormSlide(materialName: String?, ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Slide",
            hashMapOf("ttid" to ttid, "materialName" to materialName)
        )
    }

    @JvmStatic
    fun reportShareFormSave(materialName: String?, ttid: String?, type: String?) {
        // Save, Save AI, Share and Share AI differ only in event name and share the three keys
        // ttid, materialName and type.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Save",
            hashMapOf("ttid" to ttid, "materialName" to materialName, "type" to type)
        )
    }

    @JvmStatic
    fun reportShareFormSaveAi(materialName: String?, ttid: String?, type: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Save_AI",
            hashMapOf("ttid" to ttid, "materialName" to materialName, "type" to type)
        )
    }

    @JvmStatic
    fun reportShareFormShare(materialName: String?, ttid: String?, type: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Share",
            hashMapOf("ttid" to ttid, "materialName" to materialName, "type" to type)
        )
    }

    @JvmStatic
    fun reportShareFormShareAi(materialName: String?, ttid: String?, type: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Share_Form_Share_AI",
            hashMapOf("ttid" to ttid, "materialName" to materialName, "type" to type)
        )
    }

    @JvmStatic
    fun reportHomeSet() {
        // The trailing comma still leaves a single argument, so this is the key-only onKVEvent
        // call.
        UserBehaviourRouterMgr.getInstance().onKVEvent("home_set_V102",)
    }

    @JvmStatic
    fun reportMaterialDetailsExposure(materialName: String?, ttid: String?, from: String?) {
        // Material detail events share three keys; only the event names differ between exposure,
        // click, flip and back.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_exposure_V104",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from)
        )
    }

    @JvmStatic
    fun reportMaterialDetailsClick(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_click_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from)
        )
    }

    @JvmStatic
    fun reportMaterialDetailsFlip(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_flip_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from)
        )
    }

    @JvmStatic
    fun reportMaterialDetailsBack(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_back_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from)
        )
    }

    @JvmStatic
    fun reportEditHomepageResult(materialType: String?,materialName: String?, ttid: String?, from: String?, editfrom: String?, photofrom: String?,save:String?) {
        // Same keys as the homepage click report below plus save, so the two events can be joined
        // on the shared fields.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_homepage_result",
            hashMapOf("materialType" to materialType,"materialName" to materialName, "ttid" to ttid, "from" to from, "editfrom" to editfrom, "photofrom" to photofrom, "save" to save)
        )
    }

    @JvmStatic
    fun reportEditHomepageClick(materialType: String?,materialName: String?, ttid: String?, from: String?, editfrom: String?, photofrom: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_homepage_click",
            hashMapOf("materialType" to materialType,"materialName" to materialName, "ttid" to ttid, "from" to from, "editfrom" to editfrom, "photofrom" to photofrom)
        )
    }

    @JvmStatic
    fun reportHomeMaterialClick(
        materialName: String?,
        ttid: String?,
        from: String?,
        theme: String?
    ) {
        // Here page is the object-level field last set by setPage, defaulting to "template", not a
        // parameter.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "home_material_click_V102",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "theme" to theme,
                "page" to page
            )
        )
    }

    @JvmStatic
    fun reportEditContrastClick(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?
    ) {
        // Adds editfrom to the usual material keys; no page value is attached to this event.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_contrast_click_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from, "editfrom" to editfrom)
        )
    }

    @JvmStatic
    fun reportDeriveBeforeSave(
        materialName: String?,
        ttid: String?,
        value: String?
    ) {
        // The value argument is reported under the key type, not value.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "derive_before_save",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "type" to value)
        )
    }

    @JvmStatic
    fun reportDeriveContrastTrack(
        materialName: String?,
        ttid: String?,
        type: String?,
        deriveTo: String?
    ) {
        // deriveTo is sent under the snake_case key derive_to; the single-track report below uses
        // the same four keys.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "derive_contrast_track",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "type" to type,
                "derive_to" to deriveTo
            )
        )
    }

    @JvmStatic
    fun reportDeriveContrastRestore(
        materialName: String?,
        ttid: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "derive_contrast_restore",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid
            )
        )
    }

    @JvmStatic
    fun reportDeriveSingleTrack(
        materialName: String?,
        ttid: String?,
        type: String?,
        deriveTo: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "derive_single_track",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "type" to type,
                "derive_to" to deriveTo
            )
        )
    }

    @JvmStatic
    fun reportMultimaterialItemClick(
        materialName: String?,
        ttid: String?,
        order: String?
    ) {
        // The order argument is sent under the capitalized key Order.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Multimaterial_Item_Click",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "Order" to order)
        )
    }

    @JvmStatic
    fun reportMultimaterialBgClick(
        ttid: String?,
        materialName: String?,
        order: String?
    ) {
        // Takes ttid before materialName, the reverse of the item click, so callers must pass
        // arguments in this order to avoid swapping the two values.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "Multimaterial_BG_Click",
            hashMapOf("ttid" to ttid, "materialName" to materialName, "Order" to order)
        )
    }

    @JvmStatic
    fun reportPhotoMaterialClick(materialName: String?, ttid: String?, map: Map<String, String>) {
        // Copies the caller's map so values can widen to String? and entries can be added; ttid,
        // materialName and page are written after the copy and replace any same-named caller
        // entries.
        val params = HashMap<String, String?>(map)
        params["ttid"] = ttid
        params["materialName"] = materialName
        params["page"] = page
        UserBehaviourRouterMgr.getInstance().onKVEvent("photo_material_click", params)
    }

    @JvmStatic
    fun reportPhotoMaterialShow(map: Map<String, String>) {
        // Only page is added, and it overrides any page entry already in the caller's map.
        val params = HashMap<String, String?>(map)
        params["page"] = page
        UserBehaviourRouterMgr.getInstance().onKVEvent("photo_material_show", params)
    }

    @JvmStatic
    fun reportMaterialUseClick(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editFrom: String?,
        photoFrom: String?
    ) {
        // The use click attaches the current page field; the success and fail reports below have
        // the same parameters but do not send page.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_click_V102",
            hashMapOf(
                "materialType" to materialType,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "editfrom" to editFrom,
                "photofrom" to photoFrom,
                "page" to page
            )
        )
    }

    @JvmStatic
    fun reportMaterialUseSuccess(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editFrom: String?,
        photoFrom: String?
    ) {
        // No page key, so this event cannot be split by the value set through setPage.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_success_V102",
            hashMapOf(
                "materialType" to materialType,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "editfrom" to editFrom,
                "photofrom" to photoFrom
            )
        )
    }

    @JvmStatic
    fun reportMaterialUseEditSceneMake(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        value: Boolean
    ) {
        // The Boolean is rendered by a string template, giving "true" or "false" under result.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_edit_scene_make",
            hashMapOf(
                "materialType" to materialType,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "result" to "$value"
            )
        )
    }

    @JvmStatic
    fun reportMaterialUseResult(
        timePeriod: String?,
        save: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editFrom: String?,
        photoFrom: String?,
        type: String?
    ) {
        // Also attaches the current page field; keys are sent exactly as written here, so renaming
        // one changes the reported parameter names.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_result",
            hashMapOf(
                "time period" to timePeriod,
                "SAVE" to save,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "editfrom" to editFrom,
                "photofrom" to photoFrom,
                "page" to page,
                "type" to type
            )
        )
    }

    @JvmStatic
    fun reportMaterialUseFail(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editFrom: String?,
        photoFrom: String?
    ) {
        // Same six keys as the success report, under a different event name.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_fail_V104",
            hashMapOf(
                "materialType" to materialType,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "editfrom" to editFrom,
                "photofrom" to photoFrom
            )
        )
    }

    @JvmStatic
    fun reportMaterialShareClick(
        materialName: String?,
        ttid: String?,
        shareto: String?,
        edit: Boolean,
        fileId:String?
    ) {
        // edit becomes "1" or "0" and fileId is reported under docid; for example edit=true with
        // fileId "f1" gives edit=1 and docid=f1, together with the current page.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_share_click_V105",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "shareto" to shareto,
                "edit" to (if (edit) "1" else "0"),
                "docid" to fileId,
                "page" to page
            )
        )
    }

    @JvmStatic
    fun reportEditBPageShare(
        materialName: String?,
        ttid: String?,
        edit: Boolean,
        effect: Int,
        drag: Boolean,
        background: Int
    ) {
        // -1 marks no value for effect and background: effect 4 gives "4" and effect -1 gives
        // "none". The Booleans become "yes" or "no" here, not "1" or "0" as in the share click.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_b_page_share",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "edit" to (if (edit) "yes" else "no"),
                "effect" to (if (effect != -1) "${effect}" else "none"),
                "drag" to (if (drag) "yes" else "no"),
                "background" to (if (background != -1) "${background}" else "none")
            )
        )
    }

    @JvmStatic
    fun reportEditPageShow(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
        effect: String,
        background: String,
        drag: String
    ) {
        // Unlike the B-page share, effect, background and drag arrive already as strings and are
        // sent as given, together with the current page.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_page_show",
            hashMapOf(
                "materialType" to materialType,
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "editfrom" to editfrom,
                "photofrom" to photofrom,
                "page" to page,
                "effect" to effect,
                "background" to background,
                "drag" to drag,
            )
        )
    }

    @JvmStatic
    fun reportEditUserAction(materialName: String?, ttid: String?, method: String?) {
        // method may be null and is stored as a null value.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_user_action",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "method" to method,
            )
        )
    }

    @JvmStatic
    fun reportEditSaveSuccess(materialName: String?, ttid: String?, save: String?) {
        // Attaches the current page field next to the save value.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_save_success_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "save" to save,"page" to page)
        )
    }

    @JvmStatic
    fun reportEditPageBackClick(
        ttid: String?,
        materialName: String?,
        effect: Int,
        drag: Boolean,
        background: Int
    ) {
        // Uses the same -1-to-"none" and yes/no formatting as the B-page share, plus the current
        // page.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_page_back_click",
            hashMapOf(
                "ttid" to ttid,
                "materialName" to materialName,
                "page" to page,
                "effect" to (if (effect != -1) "${effect}" else "none"),
                "drag" to (if (drag) "yes" else "no"),
                "background" to (if (background != -1) "${background}" else "none")
            )
        )
    }

    @JvmStatic
    fun reportSharePageShow(
        materialName: String?,
        ttid: String?
    ) {
        // Only page, materialName and ttid are sent; page comes from the object-level field.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "share_page_show",
            hashMapOf("page" to page, "materialName" to materialName, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportShareReturnClick(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "share_return_click",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "from" to from, "editfrom" to editfrom)
        )
    }

    @JvmStatic
    fun reportMaterialEditSave(materialName: String?, ttid: String?, fileId: String?) {
        // fileId is reported under docid, matching the key used by the share click.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_edit_save_V102",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "docid" to fileId)
        )
    }

    @JvmStatic
    fun reportHomeMaterialExposure(
        materialName: String?,
        ttid: String?,
        from: String?,
        page: String?
    ) {
        // The page key here comes from the page parameter, which shadows the object-level field,
        // so setPage has no effect on this event.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "home_material_exposure_V102",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "from" to from,
                "page" to page,
            )
        )

        // The Once report gets no page and goes through sendEvent, so it carries the launch fields
        // instead, and it fires only for the first exposure in the launch.
        reportHomeMaterialExposureOnce(materialName, ttid,from)
    }

    @JvmStatic
    fun reportHomeMaterialExposureOnce(
        materialName: String?,
        ttid: String?,
        from: String?) {
        // Uses its own flag, so home exposure is counted once per launch no matter how many group,
        // list or image Once events have fired.
        if (launch.isHomeExposed) return
        launch.isHomeExposed = true

        sendEvent(key = "homeMaterialExposureOnce",
                map = mapOf(
                    "materialName" to materialName,
                    "ttid" to ttid,
                    "from" to from)
            )
    }

    @JvmStatic
    fun reportGuideHomeClick(
        materialName: String?,
        ttid: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "guide_home_click",
            hashMapOf("materialName" to materialName, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportTimeProduceRequest(
        materialName: String?,
        ttid: String?,
        time: String?
    ) {
        // time is already a String supplied by the caller; the request, cloud and answer reports
        // share this three-key shape.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "time_produce_request",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "time" to time)
        )
    }

    @JvmStatic
    fun reportTimeProduceCloud(
        materialName: String?,
        ttid: String?,
        time: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "time_produce_cloud",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "time" to time)
        )
    }

    @JvmStatic
    fun reportTimeProduceAnswer(
        materialName: String?,
        ttid: String?,
        time: String?
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "time_produce_answer",
            hashMapOf("materialName" to materialName, "ttid" to ttid, "time" to time)
        )
    }

    @JvmStatic
    fun reportMultiFaceFaceClick(
        materialName: String?,
        ttid: String?
    ) {
        // Sends only material identity, with no face count, unlike the page show and close reports
        // below.
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "MultiFace_Face_Click",
            hashMapOf("materialName" to materialName, "ttid" to ttid)
        )
    }

    @JvmStatic
    fun reportMultiFacePageShow(
        materialName: String?,
        ttid: String?,
        faceNumber: Int
    ) {
        // faceNumber is sent as its decimal string under the capitalized key FaceNumber, for
        // example 3 gives "3".
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "MultiFace_Page_Show",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "FaceNumber" to "$faceNumber"
            )
        )
    }

    @JvmStatic
    fun reportMultiFacePageClose(
        materialName: String?,
        ttid: String?,
        faceNumber: Int
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "MultiFace_Page_Close",
            hashMapOf(
                "materialName" to materialName,
                "ttid" to ttid,
                "FaceNumber" to "$faceNumber"
            )
        )
    }

    /**
     * Current page label attached to several material, edit and share events; it starts as
     * "template" and changes only through setPage. It is not part of LaunchState, so startLaunch
     * does not reset it.
     */
    private var page: String = "template"

    fun setPage(value: String) {
        // Any string, including an empty one, is stored as is and only affects events sent after
        // this call.
        page = value
    }

    private class LaunchState {
        /*上传状态*/
        @Volatile var isGroupObtained = false
        @Volatile var isListObtained = false
        @Volatile var isImageObtained = false
        /*行为状态*/
        @Volatile var isHomeExposed = false
        /*启动ID*/
        val launchId: String = UUID.randomUUID().toString()
    }
}
