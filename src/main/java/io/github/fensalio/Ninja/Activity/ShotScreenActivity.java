/*
 * Lets the user crop a screenshot that was passed in by file path and then save it. onCreate loads
 * the image into a FreeCutView and registers this activity as its cut listener. When a cut
 * finishes, a non-cancelable ShotDialog offers the actions handled in onActionSelected: save the
 * crop, save the full image, redo the crop, or cancel.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.custom.CutFinishedListener;
import io.github.fensalio.Ninja.custom.FreeCutView;
import io.github.fensalio.Ninja.dialog.ShotDialog;
import io.github.fensalio.Ninja.dialog.ShotListener;
import io.github.fensalio.Ninja.util.BitmapUtils;
import io.github.fensalio.Ninja.util.HtmlUtil;

public class ShotScreenActivity extends BaseActivity implements CutFinishedListener, ShotListener {

    private Context context;
    private FreeCutView cutView;
    private String imagePath;

    private ShotDialog dialog;

    @Override
    public void onCutFinished() {
        // Built fresh after every cut; it cannot be cancelled, so an action must be chosen to
        // close it.
        dialog = new ShotDialog(this, 0);
        dialog.setCancelable(false);
        dialog.setProgressVisible(false);
        dialog.show();
    }

    @Override
    public void onActionSelected(int actionId) {
        switch (actionId) {
            case R.id.shot_save:
                Bitmap bitmap = cutView.getCutBitmap();
                // The name is screen_ plus the current epoch milliseconds, such as screen_1000 at
                // 1000 ms. saveBitmap returns the path that the toast shows.
                String cutImagePath = "screen_" + System.currentTimeMillis();
                cutImagePath = HtmlUtil.saveBitmap(context,bitmap,cutImagePath);
                Toast.makeText(context, getString(R.string.cut_pic_path,cutImagePath), Toast.LENGTH_SHORT).show();
                finish();
                break;

            case R.id.shot_full_screen_save:
                bitmap = cutView.getSourceBitmap();
                cutImagePath = "screen_" + System.currentTimeMillis();
                cutImagePath = HtmlUtil.saveBitmap(context,bitmap,cutImagePath);
                Toast.makeText(context, getString(R.string.cut_pic_path,cutImagePath), Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Redo dismisses the dialog if one exists and resets the view, so the user can cut
            // again and get a new dialog.
            case R.id.shot_repaint:
                if (dialog != null) {
                    dialog.dismiss();
                }
                cutView.reset();
                break;

            case R.id.shot_cancel:
                // The cut view's bitmaps are recycled only on cancel, right before finishing.
                cutView.recycle();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot);

        context = this;
        cutView = findViewById(R.id.freecut_view);
        // The bitmap comes from the image_path extra, so the starting intent must supply it.
        imagePath = getIntent().getStringExtra("image_path");
        Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
        cutView.setSourceBitmap(bitmap);
        cutView.setCutListener(this);
    }
}
