package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * DrumRecommendModel's own type; its presenter takes it as the model.
 */
public interface DrumRecommendContract extends IModel {

}
