package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * DrumPracticeModel's own type; its presenter takes it as the model.
 */
public interface DrumPracticeContract extends IModel {

}
