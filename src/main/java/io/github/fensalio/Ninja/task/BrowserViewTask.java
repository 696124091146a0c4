/*
 * Captures the whole page of a BrowserView as one image. onPreExecute draws the page into a bitmap
 * on the UI thread, doInBackground writes that bitmap as a PNG through HtmlUtil.saveBitmap, and
 * onPostExecute frees the bitmap and shows the returned path in a toast.
 */
package io.github.fensalio.Ninja.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.util.HtmlUtil;

/**
 * 保存整个网页为图片：UI 线程上绘制，后台线程压缩保存，完成后提示保存路径。
 */
public class BrowserViewTask extends AsyncTask<Void, Void, String> {
    private final BrowserActivity activity;
    private final BrowserView view;
    /**
     * Created in onPreExecute, read in doInBackground and recycled in onPostExecute, so it is
     * usable only between those steps.
     */
    private Bitmap bitmap;

    public BrowserViewTask(BrowserActivity activity, BrowserView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        // 网页比视图短时至少画满视图高度
        int height = Math.max(view.getHeight(), (int) (view.getContentHeight() * view.getScale()));
        // Height example: a 1000 px view showing 2000 px of content at scale 1.5 gives a 3000 px
        // tall bitmap; the width stays the view's.
        bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // 从网页顶部画起
        canvas.translate(-view.getScrollX(), 0);
        view.draw(canvas);
    }

    @Override
    protected String doInBackground(Void... params) {
        return HtmlUtil.saveBitmap(activity, bitmap, "screen_" + System.currentTimeMillis());
    }

    @Override
    protected void onPostExecute(String path) {
        bitmap.recycle();
        ToastUtil.show(activity, activity.getString(R.string.cut_pic_path, path));
    }
}
