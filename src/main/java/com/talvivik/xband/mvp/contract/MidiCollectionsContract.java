/*
 * The model selects collections for a SelectMidiCollectionsPostBean as an Observable of BaseJson
 * wrapping MidiCollectionsBean, and the view receives a SingleItemAdapter over its nested
 * MidiCollectionBean items.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectMidiCollectionsPostBean;

import io.reactivex.Observable;

public interface MidiCollectionsContract {

    interface View extends IView {

        void showMidiCollections(SingleItemAdapter<MidiCollectionsBean.MidiCollectionBean> adapter);

    }

    interface Model extends IModel {

        Observable<BaseJson<MidiCollectionsBean, Object>> selectMidiCollections(SelectMidiCollectionsPostBean post);

    }

}
