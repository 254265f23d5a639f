package com.tencent.open.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Reports soft keyboard show and hide to a listener by comparing this view's measured height with
 * the window's visible frame. Its context must be an Activity, because onMeasure casts it.
 */
public class a_2 extends RelativeLayout {
    private static final String a = "com.tencent.open.c.a";

    private Rect Ue = null;
    private boolean c = false;
    private a_3 Uf = null;

    public interface a_3 {
        /**
         * Called when the window's layout changes due to the soft keyboard
         * being shown.
         *
         * @param shownHeight The visible height left for the layout.
         */
        public void a(int shownHeight);

        /**
         * Called when the window's layout changes due to the soft keyboard
         * being hidden.
         */
        public void a();
    }

    public a_2(Context context) {
        super(context);

        if (this.Ue == null) {
            this.Ue = new Rect();
        }
    }

    /**
     * Sets the keyboard listener.
     *
     * @param listener The listener for event callbacks.
     */
    public void a(a_3 listener) {
        this.Uf = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(Ue);
        int statusBarHeight = Ue.top;

        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        // For example, 1920 - 60 - 1000 = 860. That is above 100, so the keyboard is reported as
        // shown.
        int diffHeight = screenHeight - statusBarHeight - height;

        // A zero measured height reports nothing. Callbacks fire on every measure pass, so they
        // can repeat.
        if (Uf != null && height != 0) {
            if (diffHeight > 100) {
                // The visible frame height minus this view's top and bottom padding.
                Uf.a(Math.abs(Ue.height()) - getPaddingBottom() - this.getPaddingTop());

            } else {
                Uf.a();
            }

        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
