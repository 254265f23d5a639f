/*
 * Implements DrumRecommendContract itself rather than a nested Model type and declares only
 * onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.DrumRecommendContract;

public class DrumRecommendModel extends BaseModel implements DrumRecommendContract {

    private Gson gson;
    private Application application;

    protected DrumRecommendModel() {
        // The repository manager passed up is null, and gson and application are never assigned,
        // so onDestroy only re-nulls them.
        super(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
