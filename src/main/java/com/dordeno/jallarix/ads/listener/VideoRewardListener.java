package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** Told once per shown reward ad whether the user earned the reward. */
public interface VideoRewardListener {
    void onVideoReward(AdPositionInfoParam param, boolean isReward);
}
