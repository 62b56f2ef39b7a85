/*
 * Turns user actions (material exposure and clicks, detail-page actions, edit, save, use and share
 * steps, settings taps) into key-value analytics events. Each method sends one fixed event name to
 * the singleton from UserBehaviourRouterMgr.getInstance() through onKVEvent. Methods with
 * parameters build a HashMap whose keys are fixed strings and whose values are the caller's
 * nullable strings, passed through with no checks or defaults. The no-argument methods send the
 * name alone. Apart from the enabled flag the object keeps no state between calls, so report
 * methods can be called in any order and from any caller.
 */
package com.evvozo.facee.event

import com.evvozo.facee.router.UserBehaviourRouterMgr

object EventReporter {

    /**
     * Starts false for the life of the process; setEnabled replaces it and isEnabled returns it.
     */
    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        // Qualified with the object name because the parameter shadows the property, and a bare
        // enabled = enabled would try to reassign the read-only parameter and not compile.
        EventReporter.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Builds one entry for hashMapOf and keeps the value as given. A null argument therefore
     * becomes a null value stored under its key, not a missing key.
     */
    private fun makePair(key: String, value: String?): Pair<String, String?> =
        Pair(key, value)

    /**
     * Example: reportMaterialExposure("Cat", "t1", "home") sends home_material_exposure_V102 with
     * {materialName=Cat, ttid=t1, from=home}. HashMap iteration order is not the argument order,
     * so keys have to be read by name.
     */
    fun reportMaterialExposure(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "home_material_exposure_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Same three keys as the exposure event; only the event name differs, so the two can be told
     * apart by name alone.
     */
    fun reportMaterialClick(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "home_material_click_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Sends only the event name through the one-argument onKVEvent overload, with no attribute
     * map.
     */
    fun reportHomeSet() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("home_set_V102")
    }

    /**
     * The suffix is part of the event name. This one ends in _V104 while the other detail-page
     * events end in _V102, so any lookup by name has to use the string exactly as written.
     */
    fun reportMaterialDetailsExposure(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_exposure_V104",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Same materialName, ttid and from keys as the other detail-page events.
     */
    fun reportMaterialDetailsClick(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_click_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Same three keys as the other detail-page events, under its own event name.
     */
    fun reportMaterialDetailsFlip(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_flip_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Same three keys as the other detail-page events, under its own event name.
     */
    fun reportMaterialDetailsBack(materialName: String?, ttid: String?, from: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_details_back_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * Adds an editfrom key to the three shared ones. The event name photo_photo_upload carries no
     * version suffix, unlike most names here.
     */
    fun reportPhotoUpload(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "photo_photo_upload",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom)
            )
        )
    }

    /**
     * Same four keys as reportPhotoUpload, sent under edit_camera_into_V102.
     */
    fun reportEditCameraInto(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_camera_into_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom)
            )
        )
    }

    /**
     * Six keys, with materialType first and photofrom last. All six are the nullable strings
     * passed in, unchanged.
     */
    fun reportEditPageShow(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_page_show",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Same six keys as reportEditPageShow, sent under edit_homepage_click.
     */
    fun reportEditHomepageClick(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_homepage_click",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * save is a String, not a Boolean, so whatever text the caller passes is sent as is under the
     * save key.
     */
    fun reportEditHomepageResult(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
        save: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_homepage_result",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom),
                makePair("save", save)
            )
        )
    }

    /**
     * Name-only event, like the other no-argument reporters.
     */
    fun reportEditBackClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("edit_back_click_V102")
    }

    fun reportMaterialReturnClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("material_return_click_V102")
    }

    /**
     * Same six-key map as reportEditPageShow, sent under material_edit_save_V102.
     */
    fun reportMaterialEditSave(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_edit_save_V102",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Same six-key map as the edit events, sent under material_use_click_V102.
     */
    fun reportMaterialUseClick(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_click_V102",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Same six keys as the use-click event, so a click and its success can be matched on the same
     * fields.
     */
    fun reportMaterialUseSuccess(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_success_V102",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Ends in _V104 while its use_click and use_success siblings end in _V102; the keys are the
     * same six.
     */
    fun reportMaterialUseFail(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_use_fail_V104",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Parameter order puts save before photofrom, unlike reportEditHomepageResult where save comes
     * last. Both are String?, so a positional call that swaps them still compiles and sends each
     * value under the other key; named arguments avoid this.
     */
    fun reportEditSaveSuccess(
        materialType: String?,
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
        save: String?,
        photofrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_save_success_V102",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom),
                makePair("save", save),
                makePair("photofrom", photofrom)
            )
        )
    }

    /**
     * Only three keys here, with no from, editfrom or photofrom entries.
     */
    fun reportEditPhotoClick(
        materialType: String?,
        materialName: String?,
        ttid: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_photo_click",
            hashMapOf(
                makePair("materialType", materialType),
                makePair("materialName", materialName),
                makePair("ttid", ttid)
            )
        )
    }

    /**
     * Three keys, the same set as the material exposure and click events.
     */
    fun reportShareBackToHome(
        materialName: String?,
        ttid: String?,
        from: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "share_backto_home_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from)
            )
        )
    }

    /**
     * shareto and photofrom sit between ttid and from in the parameter list. All six are String?,
     * so a positional call in another order compiles and sends values under the wrong keys.
     */
    fun reportMaterialShareClick(
        materialName: String?,
        ttid: String?,
        shareto: String?,
        photofrom: String?,
        from: String?,
        editfrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "material_share_click_V105",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("shareto", shareto),
                makePair("photofrom", photofrom),
                makePair("from", from),
                makePair("editfrom", editfrom)
            )
        )
    }

    /**
     * Four keys, the same set as reportPhotoUpload.
     */
    fun reportShareReturnClick(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "share_return_click",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom)
            )
        )
    }

    /**
     * Same four keys as reportShareReturnClick, sent under edit_contrast_click_V102.
     */
    fun reportEditContrastClick(
        materialName: String?,
        ttid: String?,
        from: String?,
        editfrom: String?,
    ) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_contrast_click_V102",
            hashMapOf(
                makePair("materialName", materialName),
                makePair("ttid", ttid),
                makePair("from", from),
                makePair("editfrom", editfrom)
            )
        )
    }

    /**
     * The three settings reporters send name-only events through the one-argument overload.
     */
    fun reportSetPrivacyClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("set_privacy_click_V102")
    }

    fun reportSetAgreementClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("set_agreement_click_V102")
    }

    fun reportSetFeedbackClick() {
        UserBehaviourRouterMgr.getInstance().onKVEvent("set_feedback_click_V102")
    }

    /**
     * Builds its two-entry map inline. Null handling matches the other methods: a null argument is
     * stored as a null value under its key.
     */
    fun reportEditBPageSave(materialName: String?, ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_b_page_save",
            hashMapOf(makePair("materialName", materialName), makePair("ttid", ttid))
        )
    }

    fun reportEditBPageShare(materialName: String?, ttid: String?) {
        UserBehaviourRouterMgr.getInstance().onKVEvent(
            "edit_b_page_share",
            hashMapOf(makePair("materialName", materialName), makePair("ttid", ttid))
        )
    }
}
