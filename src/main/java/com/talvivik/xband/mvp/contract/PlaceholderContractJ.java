/*
 * Extends IModel directly, with no nested types and no added methods.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface PlaceholderContractJ extends IModel {

}
