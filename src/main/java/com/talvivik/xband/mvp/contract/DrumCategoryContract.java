package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;

/**
 * DrumCategoryModel's own type; its presenter takes it as the model.
 */
public interface DrumCategoryContract extends IModel {

}
