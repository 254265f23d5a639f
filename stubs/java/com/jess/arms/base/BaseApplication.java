// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.FragmentLifecycle;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates the ConfigModules named in the manifest's meta-data (value "ConfigModule"), builds the
 * AppComponent from their options and runs their application, activity and fragment lifecycles.
 */
public class BaseApplication extends Application implements App {
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (ConfigModule module : parseModules(base)) {
            mModules.add(module);
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
            module.injectFragmentLifecycle(base, mFragmentLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = new GlobalConfigModule.Builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
        }
        GlobalConfigModule config = builder.build();
        final AppManager appManager = new AppManager(this);
        final IRepositoryManager repositoryManager = new RepositoryManager(ClientModule.provideRetrofit(this, config));
        final RxErrorHandler rxErrorHandler = ClientModule.provideRxErrorHandler(this, config);
        final ImageLoader imageLoader = new ImageLoader();
        final Gson gson = new Gson();
        // Unlike MVPArms, whose AppComponent is built by Dagger and also hands out the OkHttp
        // client and the extras cache, this one gives only these six objects, each made once here.
        mAppComponent = new AppComponent() {
            @Override
            public Application application() {
                return BaseApplication.this;
            }

            @Override
            public AppManager appManager() {
                return appManager;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }

            @Override
            public Gson gson() {
                return gson;
            }
        };

        List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
        fragmentLifecycles.add(new FragmentLifecycle(mAppComponent));
        fragmentLifecycles.addAll(mFragmentLifecycles);
        // MVPArms also registers callbacks that feed each activity's RxLifecycle subject; none are
        // registered here, which is why the BaseActivity stub pushes its own events.
        registerActivityLifecycleCallbacks(new ActivityLifecycle(appManager, fragmentLifecycles));
        for (ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        // MVPArms unregisters its activity lifecycle callbacks on terminate; this stub leaves them
        // registered.
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    private static List<ConfigModule> parseModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if (CONFIG_MODULE_VALUE.equals(info.metaData.getString(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to create the ConfigModules named in the manifest", e);
        }
        return modules;
    }
}
