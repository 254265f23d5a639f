/*
 * Has no state of its own: its builder forwards each setter to a DaggerPianoPlayingComponent
 * builder and returns that builder's result.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.module.ActivityModule;

/**
 * The accompanied piano screen's builder; it builds the same component as the guide and solo
 * screens.
 */
public final class DaggerActivityComponent {

  private DaggerActivityComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Created along with the wrapper, so every setter call lands on this single inner builder.
     */
    private final DaggerPianoPlayingComponent.Builder builder = DaggerPianoPlayingComponent.builder();

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      builder.appComponent(appComponent);
      return this;
    }

    public Builder activityModule(ActivityModule module) {
      builder.pianoPlayingModule(module);
      return this;
    }

    /**
     * Throws IllegalStateException exactly as the inner builder does when either input is missing.
     */
    public PianoPlayingComponent build() {
      return builder.build();
    }
  }
}
