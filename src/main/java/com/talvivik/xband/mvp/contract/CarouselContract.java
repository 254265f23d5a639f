/*
 * Connects a carousel view to a model that fetches announcements. The model's reply carries the
 * list inside BaseJson, and the view takes the unwrapped list.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.GetCarouselPostBean;

import java.util.List;

import io.reactivex.Observable;

public interface CarouselContract {
    interface CarouselView extends IView {

        void showCarousel(List<AnnouncementBean> announcements);

    }

    //Model层定义接口
    interface CarouselModel extends IModel {
        Observable<BaseJson<List<AnnouncementBean>,Object>> fetchCarousel(GetCarouselPostBean getMineCarouselPost);
    }
}
