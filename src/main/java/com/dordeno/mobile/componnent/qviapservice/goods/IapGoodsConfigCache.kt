package com.dordeno.mobile.componnent.qviapservice.goods

import androidx.annotation.Keep

import com.dordeno.mobile.platform.iap.model.VipGoodsConfig

/**
 * @Desc 缓存的商品信息
 */
@Keep
class IapGoodsConfigCache(
    var saveTimeMillis: Long,
    var data: List<VipGoodsConfig>,
)
