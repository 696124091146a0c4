/*
 * Bottom-anchored dialog whose window holds a full-screen overlay view and, on top of it, a
 * vertical content column filled by the subclass hook createBody. The constructors place the
 * window at the bottom with a transparent background and build the whole view tree straight away.
 * Anything a subclass reads in createBody must therefore already be set before the superclass
 * constructor runs. show() fades the overlay in and grows the content, and dismiss() plays the
 * reverse animations while an animation listener does the real close through superDismiss. Taps on
 * the overlay go through DismissClickListener, which checks dismissOnTouchOutside.
 */
package io.github.fensalio.Ninja.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privacy.browser.R;

public class BottomDialog extends Dialog
{
    /**
     * Kept so the layout builders and animation loads can use it; it is also cast to Activity when
     * the soft keyboard is hidden.
     */
    protected Context context;
    private View overlayView;
    private LinearLayout contentLayout;
    /**
     * Show guard: show() only acts while this is true and sets it to false afterwards, and
     * dismiss() only animates while it is false.
     */
    boolean dismissed = true;
    /**
     * Read by DismissClickListener; when false, taps on the overlay do nothing.
     */
    boolean dismissOnTouchOutside = true;
    /**
     * Chooses the overlay colour and is read only while buildLayout runs inside the constructor.
     */
    private boolean transparentOverlay;

    public BottomDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;//获取到Context
        getWindow().setGravity(Gravity.BOTTOM);//设置对话框位置为底部
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置窗口的图片为透明色
        attachContent();
    }
    
    /**
     * Same as the two-argument constructor, but it stores transparentOverlay before attachContent,
     * because buildLayout reads it at that point.
     */
    public BottomDialog(Context context, int theme, boolean transparentOverlay)
    {
        super(context, theme);
        this.context = context;
        this.transparentOverlay = transparentOverlay;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        attachContent();
    }

    //供动画监听器在动画结束后真正关闭对话框
    static void superDismiss(BottomDialog dialog)
    {
        dialog.dismissWithoutAnimation();
    }
    
    //初始化内容

    private void attachContent()
    {
        
        //动态隐藏软键盘

        
        InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive())
        {
            // Assumes the context is an Activity; the focused view supplies the window token that
            // the keyboard is hidden from.
            View focusedView = ((Activity)this.context).getCurrentFocus();
            if (focusedView != null)
            {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        getWindow().setContentView(buildLayout());//创建内容视图并设置给窗口
    }

    //用来创建视图
    private View buildLayout()
    {
        FrameLayout rootLayout = new FrameLayout(this.context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.BOTTOM;
        rootLayout.setLayoutParams(rootParams);
        // The overlay fills the root and receives the taps that land outside the content column,
        // which sits on top of it at the bottom.
        overlayView = new View(this.context);
        overlayView.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (transparentOverlay) {
            overlayView.setBackgroundResource(R.color.transparent);
        }
        else {
            overlayView.setBackgroundResource(R.color.translucent);
        }

        // Both views start invisible; show() makes them visible and starts their animations.
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setOnClickListener(new DismissClickListener(this));
        contentLayout = new LinearLayout(this.context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Passing null still marks the column clickable, so taps inside it are consumed here and
        // never reach the overlay's dismiss listener.
        contentLayout.setOnClickListener(null);
        contentLayout.setVisibility(View.INVISIBLE);
        // A null body, which is the default, leaves the column empty.
        View body = createBody();
        if (body != null) {
            contentLayout.addView(body);
        }
        // The order of adding sets the drawing order: the overlay goes first, so the content is
        // drawn above it.
        rootLayout.addView(overlayView);
        rootLayout.addView(contentLayout);
        return rootLayout;
    }

    //由子类提供对话框的内容视图
    protected View createBody()
    {
        return null;
    }

    public void setTransparentOverlay(boolean transparentOverlay)
    {
        this.transparentOverlay = transparentOverlay;
    }

    //用来设置是否点击外部时是否消失
    public BottomDialog setDismissOnTouchOutside(boolean dismissOnTouchOutside)
    {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    /**
     * Empty hook that subclasses override to act on closing; MenuDialog uses it to deliver the
     * tapped item.
     */
    protected void onDismissed() {}

    public void dismiss()
    {
        if (!dismissed)
        {
            Animation shrinkAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shrink_from_bottom);//获取渐渐变小的动画效果
            shrinkAnimation.setAnimationListener(new DismissAnimationListener(this));//由动画监听器完成实际的关闭操作
            contentLayout.startAnimation(shrinkAnimation);//内容视图开始执行动画效果

            Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.overflow_menu_fade_out);//设置overlay的淡出
            overlayView.startAnimation(fadeOutAnimation);
            contentLayout.setVisibility(View.INVISIBLE);
            overlayView.setVisibility(View.INVISIBLE);//设置整个内容以及蒙板不可见
        }
    }

    public void show()
    {
        if (dismissed)
        {
            // super.show() displays the window built in the constructor; the animations then play
            // on its overlay and content.
            super.show();
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.overflow_menu_fade_in);//蒙板淡入
            overlayView.startAnimation(fadeInAnimation);

            Animation growAnimation = AnimationUtils.loadAnimation(this.context, R.anim.grow_from_bottom);//逐渐变大动画
            contentLayout.startAnimation(growAnimation);
            contentLayout.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
            dismissed = false;//修改解散状态值
            return;
        }
    }

    /**
     * Skips the animation by calling Dialog.dismiss directly and is reached through superDismiss.
     */
    private void dismissWithoutAnimation()
    {
        super.dismiss();
    }
}
