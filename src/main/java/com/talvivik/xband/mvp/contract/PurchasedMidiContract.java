/*
 * Declares the purchased-MIDI list. The model fetches purchase history as a list in BaseJson, and
 * the view receives an adapter over those entries. hideLoading and showEmptyView let the caller
 * end the loading state and handle the case where the list is empty.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.PurchasedSingleMidiHistoryBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetPurchasedSingleMidiListPostBean;

import java.util.List;

import io.reactivex.Observable;

public interface PurchasedMidiContract {
    interface PurchasedMidiView extends IView {

        void showPurchasedMidis(SingleItemAdapter<PurchasedSingleMidiHistoryBean> adapter);

        void hideLoading();

        void showEmptyView();

    }

    //Model层定义接口
    interface PurchasedMidiModel extends IModel {
        Observable<BaseJson<List<PurchasedSingleMidiHistoryBean>, Object>> fetchPurchasedMidis(GetPurchasedSingleMidiListPostBean getPurchasedSingleMidiListPostBean);
    }
}
