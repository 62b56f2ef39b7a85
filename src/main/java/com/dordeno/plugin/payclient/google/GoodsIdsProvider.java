package com.dordeno.plugin.payclient.google;

import java.util.List;

/**
 * The goods ids the Google client asks the store about, by kind.
 */
public interface GoodsIdsProvider {
    List<String> getConsumeGoodsIds();

    List<String> getSubGoodsIds();

    List<String> getUnConsumeGoodsIds();
}
