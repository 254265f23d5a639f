/*
 * Asks for carousel data with an optional maxSize cap. A boxed Integer keeps "not given" (null)
 * apart from zero.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

import android.support.annotation.Nullable;

public class GetCarouselPostBean extends BasePostBean {

    @Nullable
    private Integer maxSize;

    /**
     * Leaves maxSize null, which is the same state the two-argument constructor produces when
     * passed null.
     */
    public GetCarouselPostBean(String appUid) {
        super(appUid);
    }

    public GetCarouselPostBean(String appUid, @Nullable Integer maxSize) {
        super(appUid);
        this.maxSize = maxSize;
    }

    @Nullable
    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(@Nullable Integer maxSize) {
        this.maxSize = maxSize;
    }
}
