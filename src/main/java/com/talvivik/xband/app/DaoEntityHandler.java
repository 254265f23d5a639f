/*
 * Declares three operations on a greenDAO DAO with Long keys: import an entity from a file, save
 * one, and load entities.
 */
package com.talvivik.xband.app;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;

/**
 * Description:进行Dao的操作的标准接口
 */
public interface DaoEntityHandler<D extends AbstractDao<B, Long>, B extends DbEntity> {
    void importEntity(File midiFile, D dao, B entity);

    void saveEntity(D dao, B entity);

    void loadEntities(D dao);
}
