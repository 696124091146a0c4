/*
 * A bottom dialog for screenshot actions. createBody inflates shot_dialog and sets this dialog as
 * the click listener of four buttons. onClick forwards the clicked view id to the ShotListener
 * host, and setProgressVisible shows or hides the progress view.
 */
package io.github.fensalio.Ninja.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.custom.BottomDialog;

/**
 * 截图裁剪后的底部对话框：保存选区、保存整图、重画、取消，按钮 id 交给宿主的 ShotListener。
 */
public class ShotDialog extends BottomDialog implements View.OnClickListener {
    private ShotListener listener;
    // 在 BottomDialog 构造时由 createBody() 赋值，不能写初始值
    private View progressView;

    public ShotDialog(Context context, int theme) {
        super(context, theme);
        // 宿主必须实现 ShotListener
        listener = (ShotListener) context;
    }

    protected View createBody() {
        View body = LayoutInflater.from(this.context).inflate(R.layout.shot_dialog, null);
        body.findViewById(R.id.shot_save).setOnClickListener(this);
        body.findViewById(R.id.shot_full_screen_save).setOnClickListener(this);
        body.findViewById(R.id.shot_repaint).setOnClickListener(this);
        body.findViewById(R.id.shot_cancel).setOnClickListener(this);
        progressView = body.findViewById(R.id.shot_progress);
        return body;
    }

    public void setProgressVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden progress view takes no space.
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        listener.onActionSelected(view.getId());
    }
}
