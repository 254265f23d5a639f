/*
 * Lays out a fan-shaped pop-up menu: the last child is a switch near the bottom centre and every
 * other child is an item that animates out along an arc above it. onSizeChanged computes the
 * shared centre, the arc radius and each item's angle, and wraps the children in MenuItem2 and
 * SwitchButton helpers that hold their animators; onLayout then stacks all children on that
 * centre. The shared expanded flag drives every toggle: a switch click, a touch on the dimmed
 * background and an item click each flip or reset it, move the items and set the background's
 * alpha. The item listener fires when the click animation ends, the switch listener right after
 * the toggle.
 */
package yin.source.com.yinmoonmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public class MoonMenu extends ViewGroup {

    /**
     * Point on which every child is laid out and from which items move out; set in onSizeChanged,
     * so it is zero before the first size change.
     */
    private int centerX;
    private int centerY;

    /**
     * Width of the fan in degrees; items are spread evenly across it, symmetric about straight up.
     */
    private int totalAngle = 120;
    private SwitchButton switchButton;
    private List<MenuItem2> menuItems;
    /**
     * True while the items sit hidden at the centre and the background is clear; false while they
     * are fanned out with the background dimmed.
     */
    private boolean expanded = true;

    private Context context;

    //响应侦听器
    private OnMenuItemClickListener onItemClickListener;
    private OnMenuSwitchClickListener onSwitchClickListener;

    //构造方法
    public MoonMenu(Context context) {
        this(context, null);

    }

    public MoonMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoonMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        //初始化自定义数据
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MoonMenu, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MoonMenu_total_angle) {
                int angle = a.getInt(attr, 120);
                // Out-of-range angles fall back to 180, not to the 120 default: 0, -30 and 200 all
                // become 180.
                if (angle > 180 || angle <= 0) {
                    angle = 180;
                }
                totalAngle = angle;
            }
        }
        // The TypedArray must be recycled once read; totalAngle already holds the value.
        a.recycle();
    }

    //onMeasure作用是测量显示内容的，设置测量的宽度和高度，然后setMeasuredDimension方法保存测量结果
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children need measured sizes before onSizeChanged and onLayout read them; super then
        // sizes the menu itself from the specs alone.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onSizeChanged runs before onLayout in the same layout pass, so the centre is already
        // current here; later movement comes only from the animators writing x and y.
        if (changed) {


            //所有子控件先布局在中心点
            int cCount = getChildCount();
            for (int i = 0; i < cCount; i++) {
                View child = getChildAt(i);

                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                int cl = centerX - cWidth / 2;
                int ct = centerY - cHeight / 2;
                child.layout(cl, ct, cl + cWidth, ct + cHeight);

            }
        }
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //当半折叠状态时全屏处理触点
        if (!expanded) {
            // While items are out, touches that no child consumes land here; lifting the finger
            // closes the menu as the switch does, but without notifying the switch listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                expanded = true;
                switchButton.rotate(expanded);
                if (menuItems != null)
                    for (MenuItem2 item : menuItems)
                        item.animateMove(expanded);

                Drawable d = getBackground();
                if (d != null)
                    d.setAlpha(0);
            }
            // Consuming ACTION_DOWN too is what makes the matching ACTION_UP arrive here.
            return true;//Disposal event
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int cCount = getChildCount();
        final int max = cCount - 1;
        // The last child is the switch and those before it are items, so at least one child must
        // exist.
        View switchView = getChildAt(max);//取旋转钮

        centerX = getWidth() / 2;
        // The centre sits three quarters of the switch height above the bottom: with a 160 px
        // switch, centerY = height - 80 - 40, leaving a 40 px gap below it.
        centerY = getHeight() - switchView.getMeasuredHeight() / 2 - switchView.getMeasuredHeight() / 4;

        //先设置好旋转钮的所有属性
        switchButton = new SwitchButton(switchView);

        //展开的半径=(宽度除2)/cos(边缘角度)*3/4*(0.5+菜单项个数/12)
        int radius = (int) ((getWidth() / 2 / Math.cos((180 - totalAngle) / 2 / 180.0 * Math.PI) * 3 / 4
                * (0.5 + max / 12.0)));


        // With width 1080, totalAngle 120 and four items, radius = 540 / cos(30°) × 3/4 × (0.5 +
        // 4/12) ≈ 389 px; more items widen the arc. (180 - totalAngle) / 2 is integer division, so
        // an odd angle is truncated.
        menuItems = new ArrayList<>();
        double degree;
        for (int i = 0; i < max; i++) {
            // Angles start at the fan's edge and step evenly: totalAngle 120 with five children
            // gives 30, 70, 110 and 150 degrees; a single item (two children) gets 30 + 60 = 90,
            // straight up.
            degree = (180 - totalAngle) / 2d + (cCount > 2 ? totalAngle / (double) (cCount - 2) * i : totalAngle / 2d);
            View child = getChildAt(i);
            // Item i waits 50·i ms, so items open and close one after another.
            MenuItem2 part = new MenuItem2(child, radius, degree, 50 * i);

            menuItems.add(part);
        }

        // The dim shape becomes the background at alpha 0; the toggles raise it to 127 only while
        // items are out.
        Drawable dim = context.getResources().getDrawable(R.drawable.shape_dim);
        setBackground(dim);
        Drawable d = getBackground();
        if (d != null)
            d.setAlpha(0);

    }

    //菜单项类
    private class MenuItem2 {
        /**
         * Wraps one item child with its fixed start and end positions and the animators that move
         * it between them.
         */
        private View view;
        private double angleDegrees;
        private double angleRadians;

        /**
         * Start is the top-left that centres the view on the menu centre; end is that point moved
         * radius pixels along the item's angle.
         */
        private int startX;
        private int startY;
        private int endX;
        private int endY;

        /**
         * Out animators open the item and in animators close it; fadeOut is also used by sibling
         * clicks to hide the other items.
         */
        private ObjectAnimator moveOutX;
        private ObjectAnimator moveOutY;
        private ObjectAnimator fadeIn;
        private ObjectAnimator moveInX;
        private ObjectAnimator moveInY;
        private ObjectAnimator fadeOut;

        /**
         * Click feedback: the clicked item grows to four times its size while fading out.
         */
        private AnimationSet animationSet;


        private MenuItem2(final View view, int radius, double angleDegrees, int delay) {
            this.view = view;

            this.angleDegrees = angleDegrees;
            angleRadians = angleDegrees / 180 * Math.PI;

            startX = centerX - view.getMeasuredWidth() / 2;
            startY = centerY - view.getMeasuredHeight() / 2;
            // Both offsets are subtracted, so angles below 90 land up and to the left, angles
            // above 90 up and to the right, and 90 straight up.
            endX = startX - (int) (radius * Math.cos(angleRadians));
            endY = startY - (int) (radius * Math.sin(angleRadians));

            view.setClickable(false);
            // Items start hidden to match the initial closed state.
            if (expanded) {
                view.setAlpha(0);
                view.setVisibility(GONE);
            }

            moveOutX = ObjectAnimator.ofFloat(view, "x", startX, endX);
            moveOutY = ObjectAnimator.ofFloat(view, "y", startY, endY);
            fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
            moveInX = ObjectAnimator.ofFloat(view, "x", endX, startX);
            moveInY = ObjectAnimator.ofFloat(view, "y", endY, startY);
            fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);

            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(moveOutX);
            animators.add(moveOutY);
            animators.add(fadeIn);
            animators.add(moveInX);
            animators.add(moveInY);
            animators.add(fadeOut);

            // All six share a 100 ms decelerating curve and this item's stagger delay.
            for (ObjectAnimator animator : animators) {
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(100);
                animator.setStartDelay(delay);
            }

            //创建点击放大动画 part1
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            // The scale pivot, in pixels, is the end position's offset from the start position
            // plus half the view's size.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 4f, 1f, 4f,
                    endX + view.getMeasuredWidth() / 2 - startX,
                    endY + view.getMeasuredHeight() / 2 - startY);
            scaleAnimation.setFillAfter(false);
            fadeOut.setFillAfter(false);

            //创建点击放大动画 part2
            animationSet = new AnimationSet(true);
            animationSet.addAnimation(fadeOut);
            animationSet.addAnimation(scaleAnimation);
            // The set's duration applies to both its animations.
            animationSet.setDuration(200);

            //设置监听器们
            setClickListener(view);
        }


        //设置点击对应
        private void setClickListener(final View view) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    //执行点击后的效果
                    if (menuItems != null) {
                        // Every other item fades out and is hidden at the end, while this one
                        // plays its own grow-and-fade.
                        for (final MenuItem2 item : menuItems) {
                            if (item != MenuItem2.this) {
                                ObjectAnimator animator = item.getFadeOutAnimator();
                                animator.start();
                                // Added after start, the listener still sees the end, which comes
                                // after the start delay and the 100 ms run.
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Removing itself keeps the shared fadeOut animator from
                                        // gaining one more listener per click.
                                        animation.removeListener(this);
                                        item.getView().setVisibility(GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }
                    }

                    //播放放大的渐隐动画
                    playAnimation(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        // When the grow-and-fade ends the item is hidden, the background cleared
                        // and the listener called with the clicked view, then the state returns to
                        // closed.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //隐藏控件
                            view.setVisibility(GONE);
                            Drawable d = getBackground();//恢复阴影的原始状态
                            if (d != null)
                                d.setAlpha(0);
                            //并执行响应
                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick(v);
                            // Only the flag is reset here; the switch is not rotated back.
                            expanded = true;//因为切换为半折叠状态
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        }


        //播放放大的淡出动画
        private void playAnimation(Animation.AnimationListener listener) {
            // Each call replaces the set's listener, so a repeated click reports only through the
            // latest one.
            if (animationSet != null) {
                view.startAnimation(animationSet);
                animationSet.setAnimationListener(listener);
            }
        }

        //移动（折叠和展开）
        private void animateMove(boolean expanded) {
            // false opens: items move out, fade in and are made visible; true moves them back to
            // the centre and fades them to 0 without changing visibility.
            if (!expanded) {
                moveOutX.start();
                moveOutY.start();
                fadeIn.start();
                view.setVisibility(VISIBLE);
            } else {
                moveInX.start();
                moveInY.start();
                fadeOut.start();
            }
        }

        public View getView() {
            return view;
        }

        public ObjectAnimator getFadeOutAnimator() {
            return fadeOut;
        }
    }

    //旋转钮类
    private class SwitchButton {
        /**
         * Holds the switch view and its two rotations, and installs the click handler that toggles
         * the whole menu.
         */
        private View view;
        private RotateAnimation rotateForward, rotateBackward;

        SwitchButton(View view) {
            this.view = view;

            // A full clockwise turn for closing and a counter-clockwise one for opening, both
            // about the view centre; fillAfter keeps the final transform.
            rotateForward = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateForward.setDuration(300);
            rotateForward.setFillAfter(true);

            rotateBackward = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateBackward.setDuration(300);
            rotateBackward.setFillAfter(true);

            if (view != null) {
                this.view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //反转属性和旋转钮旋转起来
                        expanded = !expanded;
                        // switchButton is the field holding this instance; it is assigned in
                        // onSizeChanged right after construction, before any click can arrive.
                        switchButton.rotate(expanded);
                        //展开和折叠菜单
                        if (menuItems != null) {
                            for (MenuItem2 item : menuItems) {
                                item.animateMove(expanded);
                            }
                        }
                        //背景暗亮切换
                        Drawable d = MoonMenu.this.getBackground();
                        // 127 is about half of the 0–255 alpha range, dimming what lies behind the
                        // open menu.
                        if (d != null)
                            if (expanded)
                                d.setAlpha(0);
                            else
                                d.setAlpha(127);
                        //监听器响应
                        if (onSwitchClickListener != null)
                            onSwitchClickListener.onSwitchClick(v, expanded);
                    }
                });
            }
        }

        /**
         * true plays the clockwise turn, false the counter-clockwise one.
         */
        private void rotate(boolean expanded) {
            if (expanded)
                view.startAnimation(rotateForward);
            else
                view.startAnimation(rotateBackward);
        }
    }

    //设置点击菜单响应侦听器
    public void setOnMenuItemClickListener(OnMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //设置点击切换响应侦听器
    public void setOnMenuSwitchClickListener(OnMenuSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }


    //点击菜单项响应接口
    public interface OnMenuItemClickListener {
        /**
         * Receives the clicked item view after its grow-and-fade ends.
         */
        void onItemClick(View view);
    }

    //点击切换钮响应接口
    public interface OnMenuSwitchClickListener {
        /**
         * Receives the switch view and the new flag value: true after the menu closes, false after
         * it opens.
         */
        void onSwitchClick(View v, boolean expanded);
    }
}
