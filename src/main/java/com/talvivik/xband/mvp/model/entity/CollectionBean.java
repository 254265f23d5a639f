package com.talvivik.xband.mvp.model.entity;

/**
 * A collection record of the user; only its presence is read (present = collected).
 */
public class CollectionBean {
}
