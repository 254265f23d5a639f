package com.talvivik.xband.mvp.model.entity;

// 购买单个文件历史记录
public class PurchasedSingleMidiHistoryBean extends VipHistoryBean {
}
