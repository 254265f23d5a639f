// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.integration;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);
}
