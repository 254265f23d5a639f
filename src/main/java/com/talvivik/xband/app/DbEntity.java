package com.talvivik.xband.app;

/**
 * Description:所有自定义数据库实体的标准接口
 */
public interface DbEntity {
}
