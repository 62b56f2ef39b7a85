/*
 * Acts as a process-wide singleton that forwards smart-crop requests unchanged to QSmartTrim
 * static calls, adding only the model directory kept in modelPath. Callers get a long handle from
 * createHandle or multiCropInit, pass it to the matching family of crop calls, and give it back to
 * autoCropRelease or multiCropRelease. Each crop call comes in a buffer form taking an AIFrameInfo
 * and a path form taking file paths, and their argument lists differ slightly.
 */
package com.dordeno.mobile.component.smarttrim;

import com.dordeno.mobile.component.common.AIFrameInfo;

class SmartCropEngine {

    private SmartCropEngine() {

    }

    /**
     * The first check skips the lock once the engine exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance. Because instance is
     * volatile, no thread can see a partly built engine.
     */
    static SmartCropEngine getInstance() {
        if (instance == null) {
            synchronized (SmartCropEngine.class) {
                if (instance == null) {
                    instance = new SmartCropEngine();
                }
            }
        }
        return instance;
    }

    /**
     * modelPath stays null until SmartCropFactory.initialize assigns it, so a handle created
     * before that receives a null path.
     */
    public long createHandle(){
        return QSmartTrim.AutoCropInit(modelPath);
    }

    /**
     * frameInfo here is a Java AIFrameInfo, not a native handle. It is handed to the AIFrameInfo
     * form of the native call.
     */
    public int autoCropGetRecommendBoxFromBuffer(long handler, AIFrameInfo frameInfo, float auto_crop_ratio, boolean enable_person,
                                                 boolean enable_face, boolean enable_objects, int objectTypes,
                                                 boolean recommand_square, float scale, int min_size, int[] rect){
        // rect is the caller's own array passed by reference, so anything QSmartTrim writes into
        // it is what the caller reads after return; the int result is returned unchanged.
        return QSmartTrim.AutoCropGetRecommendBoxFromBuffer(handler, frameInfo, auto_crop_ratio, enable_person,
                enable_face, enable_objects, objectTypes, recommand_square, scale, min_size, rect);
    }

    /**
     * Takes the same parameters as the buffer form, with input_path in place of the frame; rect
     * again carries results back through the caller's array.
     */
    public int autoCropGetRecommendBoxFromPath(long handler, String input_path, float auto_crop_ratio, boolean enable_person,
                                               boolean enable_face, boolean enable_objects, int objectTypes,
                                               boolean recommand_square, float scale, int min_size, int[] rect){
        return QSmartTrim.AutoCropGetRecommendBoxFromPath(handler, input_path, auto_crop_ratio, enable_person,
                enable_face, enable_objects, objectTypes, recommand_square, scale, min_size,  rect);
    }

    /**
     * Unlike its path counterpart, this form takes side_length_smaller_than_ori, placed right
     * after the aspect ratio, and returns a frame rather than an int.
     */
    public AIFrameInfo autoCropWithAspectRatioFromBuffer(long handler, AIFrameInfo frameInfo, float crop_aspect_ratio,int side_length_smaller_than_ori, boolean enable_person, boolean enable_face, boolean enable_objects,
                                                         int objectTypes, boolean recommand_square, float scale, int min_size){
        return QSmartTrim.AutoCropWithAspectRatioFromBuffer(handler, frameInfo,
                crop_aspect_ratio, side_length_smaller_than_ori, enable_person, enable_face, enable_objects, objectTypes, recommand_square, scale, min_size);
    }

    /**
     * Takes both an input and an output path and has no side_length_smaller_than_ori argument; the
     * int from QSmartTrim is returned as is.
     */
    public int autoCropWithAspectRatioFromPath(long handler, String input_path, String output_path, float crop_aspect_ratio, boolean enable_person,
                                                boolean enable_face, boolean enable_objects, int objectTypes, boolean recommand_square, float scale, int min_size){
        return QSmartTrim.AutoCropWithAspectRatioFromPath(handler, input_path, output_path, crop_aspect_ratio, enable_person,
                enable_face, enable_objects, objectTypes, recommand_square, scale, min_size);
    }

    /**
     * width_target and height_target give the requested size directly instead of the single ratio
     * of the aspect-ratio calls; side_length_smaller_than_ori again exists only in the buffer
     * form.
     */
    public AIFrameInfo autoCropWithSideLengthFromBuffer(long handler, AIFrameInfo frameInfo, int width_target, int height_target, int side_length_smaller_than_ori, boolean enable_person, boolean enable_face, boolean enable_objects,
                                                        int objectTypes, boolean recommand_square, float scale, int min_size){
        return QSmartTrim.AutoCropWithSideLengthFromBuffer(handler, frameInfo,
                width_target, height_target, side_length_smaller_than_ori, enable_person, enable_face, enable_objects, objectTypes, recommand_square, scale, min_size);
    }

    public int autoCropWithSideLengthFromPath(long handler, String input_path, String output_path, int width_target, int height_target, boolean enable_person, boolean enable_face, boolean enable_objects,
                                               int objectTypes, boolean recommand_square, float scale, int min_size){
        return QSmartTrim.AutoCropWithSideLengthFromPath(handler, input_path, output_path, width_target, height_target, enable_person,
                enable_face, enable_objects, objectTypes, recommand_square, scale, min_size);
    }

    /**
     * target_box is the caller's array, forwarded by reference between the frame and the target
     * size.
     */
    public AIFrameInfo singleTargetCropWithSideLengthFromBuffer(long handler, AIFrameInfo frameInfo, int[] target_box, int width_target, int height_target,
                                                                int side_length_smaller_than_ori, boolean enable_person, boolean enable_face, boolean enable_objects,
                                                                int objectTypes, boolean recommand_square, float scale, int min_size){
        return QSmartTrim.SingleTargetCropWithSideLengthFromBuffer(handler, frameInfo,
                target_box, width_target, height_target, side_length_smaller_than_ori, enable_person, enable_face, enable_objects,
                objectTypes, recommand_square, scale, min_size);
    }

    public int singleTargetCropWithSideLengthFromPath(long handler, String input_path, String output_path, int[] target_box, int width_target, int height_target,
                                                      boolean enable_person, boolean enable_face, boolean enable_objects, int objectTypes,
                                                      boolean recommand_square, float scale, int min_size){
        return QSmartTrim.SingleTargetCropWithSideLengthFromPath(handler, input_path, output_path,
                target_box, width_target, height_target, enable_person, enable_face, enable_objects, objectTypes, recommand_square, scale, min_size);
    }

    /**
     * Hands the handle to QSmartTrim.AutoCropRelease; nothing here records that a handle has been
     * released.
     */
    public void autoCropRelease(long handler){
        QSmartTrim.AutoCropRelease(handler);
    }


    /**
     * The enable flags are given here at creation and again on each multiCropFromBuffer or
     * multiCropFromPath call, and both sets are forwarded as given; like createHandle, this
     * depends on modelPath already being set.
     */
    public long multiCropInit(boolean enable_person, boolean enable_face, boolean enable_objects){
        return QSmartTrim.MultiCropInit(modelPath, enable_person, enable_face, enable_objects);
    }


    public AutoCropMulti multiCropFromBuffer(long handler, AIFrameInfo frameInfo, boolean enable_person, boolean enable_face, boolean enable_objects){
        return QSmartTrim.MultiCropFromBuffer(handler, frameInfo,
                enable_person, enable_face, enable_objects);
    }

    public AutoCropMulti multiCropFromPath(long handler, String input_path, boolean enable_person, boolean enable_face, boolean enable_objects){
        return QSmartTrim.MultiCropFromPath(handler,input_path, enable_person, enable_face, enable_objects);
    }


    /**
     * Releases through QSmartTrim.MultiCropRelease rather than AutoCropRelease, so handles from
     * multiCropInit belong here.
     */
    public void multiCropRelease(long handler){
        QSmartTrim.MultiCropRelease(handler);
    }

    /**
     * It is volatile so that the lock-free read in getInstance is safe; because it is public, it
     * can also be read or replaced from outside getInstance.
     */
    public static volatile SmartCropEngine instance;
    /**
     * It is package-private and written only by SmartCropFactory.initialize, and it is read each
     * time a handle is created.
     */
    String modelPath;
}
