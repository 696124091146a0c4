/*
 * Lets the user draw a freehand loop over a screenshot and crops the screenshot to that loop.
 * setSourceBitmap must run first, because it creates the paints and the path that the touch and
 * draw code use. A touch down starts the path and a bounding box, and moves extend both. Lifting
 * the finger closes the path and calls cutImage, which masks the screenshot to the path and crops
 * it to the box. After a cut, onDraw shows the result centred over a dimmed screenshot, and
 * touches are ignored until reset is called.
 */
package io.github.fensalio.Ninja.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.privacy.browser.R;

/*
对于截屏后的图像选择一个区域进行裁剪工作

裁剪区域较小，那么会使用Toast提醒用户
 */

@SuppressLint("NewApi")
public class FreeCutView extends View {

    private Bitmap sourceBitmap; //截屏后未做任何处理的图像
    private Bitmap cutBitmap; //经过裁剪后的图像
    private Paint bitmapPaint;

    private Paint dashPaint;//用来绘制裁剪框

    private Paint borderPaint;//用来绘制裁剪后的图像边框

    /**
     * Freehand loop in view coordinates; the bitmap is drawn unscaled at 0,0, so these are also
     * bitmap pixel coordinates.
     */
    private Path cutPath;

    /**
     * True after a successful cut; it switches onDraw to the result view and makes onTouchEvent
     * ignore input.
     */
    private boolean cutDone;

    private CutFinishedListener cutListener;

    //记录裁剪区域的边界
    private Rect cutRect;

    public FreeCutView(Context context) {
        super(context);
        cutRect = new Rect();
    }

    public FreeCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutRect = new Rect();
    }

    public FreeCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cutRect = new Rect();
    }

    public FreeCutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cutRect = new Rect();
    }

    //在滑动时来扩充裁剪框大小
    private void expandRect(float x, float y)
    {
        // Each side only moves outward, so after a gesture the box bounds every point of the path,
        // truncated to int.
        if (x < this.cutRect.left)
          this.cutRect.left = (int) x;
        if (x > this.cutRect.right)
          this.cutRect.right = (int) x;
        if (y < this.cutRect.top)
          this.cutRect.top = (int) y;
        if (y > this.cutRect.bottom)
          this.cutRect.bottom = (int) y;
    }

    //对图像进行裁剪的方法
    private void cutImage() {
        // Clamp the box to the bitmap, because a finger dragged past the view edge can give
        // negative or too-large coordinates.
        if (this.cutRect.right < 0)
            this.cutRect.right = 0;
        if (this.cutRect.left < 0)
            this.cutRect.left = 0;
        if (this.cutRect.top < 0)
            this.cutRect.top = 0;
        if (this.cutRect.bottom < 0)
            this.cutRect.bottom = 0;
        if (this.cutRect.right > this.sourceBitmap.getWidth())
            this.cutRect.right = this.sourceBitmap.getWidth();
        if (this.cutRect.bottom > this.sourceBitmap.getHeight())
            this.cutRect.bottom = this.sourceBitmap.getHeight();
        //创建判断来确定裁剪图像的大小
        if ((this.cutRect.right - this.cutRect.left < 5) || (this.cutRect.bottom - this.cutRect.top < 5))
        {
            // A box under 5 pixels wide or tall is rejected; for example, x from 100 to 103 gives
            // width 3. cutDone stays false, so the user can draw again.
            Toast.makeText(getContext(), R.string.cut_rect_small, Toast.LENGTH_SHORT).show();
            return;
        }
        // A full-size canvas means the path needs no offset; only pixels inside the clipped path
        // receive the source image, and the rest of the new bitmap stays transparent.
        this.cutBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cutCanvas = new Canvas(this.cutBitmap);

        cutCanvas.clipPath(this.cutPath, Region.Op.REPLACE);//只在路径围成的区域内绘制
        cutCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.bitmapPaint);
        // The white border is drawn after the clip, so it is also limited to the inside of the
        // loop.
        cutCanvas.drawPath(this.cutPath, this.borderPaint);

        int rectWidth = this.cutRect.right - this.cutRect.left; //获取裁剪部分的宽度
        int rectHeight = this.cutRect.bottom - this.cutRect.top;//获取裁剪部分的高度

        // Crop to the clamped box; for example, left 100, top 200, right 500, bottom 700 gives a
        // 400 x 500 image starting at pixel (100, 200).
        this.cutBitmap = Bitmap.createBitmap(this.cutBitmap, this.cutRect.left, this.cutRect.top, rectWidth, rectHeight);
        this.cutDone = true;

        invalidate();

        // The listener fires only after a successful cut, never after the too-small case.
        if (this.cutListener != null)
            this.cutListener.onCutFinished();
    }

    public Bitmap getCutBitmap() {
        return this.cutBitmap;
    }

    //将未处理的Bitmap进行初始化，构建好画笔，重置裁剪状态为false
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashPaint.setColor(Color.GREEN);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(8.0F);

        // Dashes 12 px long with 8 px gaps, shifted by a phase of 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{12, 8, 12, 8}, 1.0F);

        this.dashPaint.setPathEffect(dashPathEffect);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(8.0F);

        this.cutPath = new Path();
        this.cutDone = false;
        invalidate();
    }

    public void setCutListener(CutFinishedListener listener) {
        this.cutListener = listener;
    }

    public Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    public void reset() {
        // Clears the cut state so that new touches start a fresh loop; the earlier cutBitmap stays
        // until the next cut replaces it.
        this.cutDone = false;
        this.cutPath.rewind();//重置路径（即系统能够继续接收touch事件，重置路径）
        Toast.makeText(getContext(), R.string.shot_tips, Toast.LENGTH_SHORT).show();
        invalidate();
    }

    /**
     * Recycled bitmaps cannot be drawn, so call this only once the view is no longer shown.
     */
    public void recycle() {
        if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled()))
            this.sourceBitmap.recycle();
        if ((this.cutBitmap != null) && (!this.cutBitmap.isRecycled()))
            this.cutBitmap.recycle();
        System.gc();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.sourceBitmap != null)
            if (this.cutDone) {
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.bitmapPaint);
                canvas.drawColor(0x70000000);//在原图上覆盖一层半透明的黑色遮罩
                // The result is centred on the screenshot; for example, a 1080 x 1920 screenshot
                // and a 400 x 500 cut place it at (340, 710).
                canvas.drawBitmap(this.cutBitmap, (this.sourceBitmap.getWidth() - this.cutBitmap.getWidth()) / 2, (this.sourceBitmap.getHeight() - this.cutBitmap.getHeight()) / 2, this.bitmapPaint);
            } else {
                canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.bitmapPaint);
                canvas.drawPath(this.cutPath, this.dashPaint);
            }
    }


    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        // After a cut, touches return false until reset clears cutDone.
        if (this.cutDone)
            return result;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.cutDone = false;
                float downX = ev.getX();
                float downY = ev.getY();

                this.cutRect.left = (int) downX;
                this.cutRect.right = (int) downX;
                this.cutRect.top = (int) downY;
                this.cutRect.bottom = (int) downY;
                this.cutPath.rewind();
                this.cutPath.moveTo(downX, downY);
                invalidate();
                // Returning true for the down event keeps the move and up events of this gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                expandRect(ev.getX(), ev.getY());
                this.cutPath.lineTo(ev.getX(), ev.getY());
                invalidate();
                return true;
            // There is no break: after cutting, the up event falls through to the default case,
            // and super's result is returned.
            case MotionEvent.ACTION_UP:
                expandRect(ev.getX(), ev.getY());
                this.cutPath.close();
                cutImage();
            default:
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

}
