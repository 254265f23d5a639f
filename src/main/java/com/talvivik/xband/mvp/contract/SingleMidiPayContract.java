/*
 * Declares buying a single MIDI: the model fetches its price, prepares a WeChat payment and
 * requests an Alipay payment, each as an Observable of BaseJson, while the view shows the price.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.BuyASingleMidiWXPreparePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiALiPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiWXPreparePayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSingleMidiPricePostBean;

import io.reactivex.Observable;

public interface SingleMidiPayContract {

    interface View extends IView {

        void showSingleMidiPrice(Double price);

    }

    interface Model extends IModel {

        Observable<BaseJson<Double, Object>> getSingleMidiPrice(GetSingleMidiPricePostBean post);

        /**
         * The result type here sits in the second BaseJson type argument, whereas the price and
         * Alipay calls put theirs in the first.
         */
        Observable<BaseJson<Object, BuyASingleMidiWXPreparePayResultBean>> prepareSingleMidiWeChatPay(BuySingleMidiWXPreparePayPostBean post);

        Observable<BaseJson<String, Object>> buySingleMidiWithAliPay(BuySingleMidiALiPayPostBean post);

    }

}
