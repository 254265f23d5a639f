// Stand-in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware.magicindicator), which no
// registry here serves: a centred text tab in its text colour, or its clip colour while its page
// is shown.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The size is in pixels.
     */
    public void setTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        super.setTextColor(textColor);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
    }

    @Override
    public void onSelected() {
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected() {
        super.setTextColor(textColor);
    }
}
