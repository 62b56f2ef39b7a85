/*
 * Maps an original image path to the path its result should go to.
 */
package com.dordeno.mobile.component.compressor;

/**
 * 将原始图片路径转换为目标路径
 */
public interface PathResolver {
    String resolve(String originalImagePath);
}
