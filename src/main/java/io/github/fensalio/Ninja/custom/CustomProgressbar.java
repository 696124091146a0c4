/*
 * Horizontal progress bar drawn with Canvas: a grey rectangle spans the view, and a blue one grows
 * from the left edge to progress percent of the width. Each new progress value restarts a short
 * animation in onDraw that widens the bar by two percent per frame until it reaches the value.
 */
package io.github.fensalio.Ninja.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/*
使用Canvas实现一个自定义的ProgressBar效果

 */

public class CustomProgressbar extends View {

    /**
     * Percent value drawn as progress / 100 of the width; zero or less draws only the grey
     * background.
     */
    private int progress;
    private int viewWidth;
    private int viewHeight;
    /**
     * Percent shown in the current animation frame; because setProgress resets it to 1, the bar
     * regrows from the left edge on every update.
     */
    private int animatedProgress = 1;
    private Paint backgroundPaint;
    private Paint progressPaint;


    public CustomProgressbar(Context context) {
        super(context);
    }


    public CustomProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setProgress(int progress) {
        //当setProgress(int progress)被调用时更新进度
        this.progress = progress;
        animatedProgress = 1;
        invalidate();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(backgroundPaint == null){
            backgroundPaint = new Paint();
            //设置画笔没有锯齿效果
            backgroundPaint.setAntiAlias(true);
            //设置画笔颜色为灰色
            backgroundPaint.setColor(Color.rgb(228,228,228));
        }

        if(progressPaint == null){
            progressPaint = new Paint();
            //设置画笔没有锯齿
            progressPaint.setAntiAlias(true);
            //设置画笔颜色为蓝色
            progressPaint.setColor(Color.rgb(106,113,229));
        }


        // Size is read again whenever the view has been resized since the last draw.
        if(viewWidth!=getWidth() || viewHeight!=getHeight()){
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        //绘制背景色
        RectF progressBackground = new RectF(0,0,viewWidth,viewHeight);

        if(backgroundPaint != null){
            canvas.drawRect(progressBackground,backgroundPaint);

           if(progress>0){
               // Example for progress 50: the frames draw 1, 3, 5 ... 49 percent, each calling
               // invalidate for the next frame; animatedProgress then reaches 51, so the else
               // branch draws the final 50 percent and stops asking for redraws.
               if(animatedProgress<progress){
                   //使用线性动画来模拟进度条的动画效果
                   float ratio = animatedProgress / 100f;
                   RectF progressRect = new RectF(0,0,ratio*viewWidth,viewHeight);
                   canvas.drawRect(progressRect,progressPaint);
                   
                   animatedProgress+=2;
                 invalidate();
               }else{
                   float ratio = progress / 100f;
                   RectF progressRect = new RectF(0,0,ratio*viewWidth,viewHeight);
                   canvas.drawRect(progressRect,progressPaint);
               }
           }
        }
    }
}
