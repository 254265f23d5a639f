/*
 * Gives SongComponent a second builder shape. activityModule2 passes the module to
 * songDetailsModule, appComponent passes straight through, and build returns what SongComponent's
 * builder builds, with that builder's checks.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.di.ActivityModule2;

/**
 * The drum detail screen's entry to {@link SongComponent}: the same component, built from
 * {@link ActivityModule2}.
 */
public final class DaggerComponentHolder {

  private DaggerComponentHolder() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each holder builder wraps its own SongComponent builder, so no two callers share settings.
     */
    private final SongComponent.Builder builder = SongComponent.builder();

    private Builder() {}

    public SongComponent build() {
      return builder.build();
    }

    public Builder activityModule2(ActivityModule2 module) {
      builder.songDetailsModule(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      builder.appComponent(appComponent);
      return this;
    }
  }
}
