package com.talvivik.xband.mvp.model.entity;

// 购买 vip 套餐的微信预支付订单, 与单曲的相同
public class VipPackageWXPrePayResultBean extends BuyASingleMidiWXPreparePayResultBean {
}
