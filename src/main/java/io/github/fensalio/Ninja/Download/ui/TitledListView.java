/*
 * A ListView that draws one extra header view over its rows. The header is inflated in setAdapter,
 * measured and laid out along with the list, and drawn after the children in dispatchDraw. Callers
 * either pin it at the top with showTitle or push it upward with scrollTitle, and change its text
 * and visibility with the other helpers. The header exists only after setAdapter, and only
 * onMeasure and onLayout check for it.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

public class TitledListView extends ListView {
	private View titleView;

	public TitledListView(Context context) {
		super(context);
	}

	public TitledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitledListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Moves the header up by the amount the first visible child's bottom falls short of the
	 * header's height. Example: a bottom of 30 with a header height of 50 gives y = -20, so the
	 * header is drawn 20 pixels higher; once the bottom reaches 50, the header stays at 0.
	 */
	void scrollTitle() {
		View view = getChildAt(0);
		if (view != null) {
			int bottom = view.getBottom();
			int titleHeight = this.titleView.getMeasuredHeight();
			int y = 0;
			if (bottom < titleHeight) {
				y = bottom - titleHeight;
			}
			this.titleView.layout(0, y,
					this.titleView.getMeasuredWidth(), y
							+ this.titleView.getMeasuredHeight());
		}
	}

	void showTitle(String title) {
		if (title != null) {
			((TextView) this.titleView.findViewById(R.id.titled_text)).setText(title);
		}
		this.titleView.layout(0, 0,
				this.titleView.getMeasuredWidth(),
				this.titleView.getMeasuredHeight());
	}

	void hideTitleView() {
		((TextView) this.titleView.findViewById(R.id.titled_text))
				.setVisibility(View.GONE);
	}

	void setTitleText(String titleText) {
		if (titleText != null) {
			((TextView) this.titleView.findViewById(R.id.titled_text))
					.setText(titleText);
		}
	}

	void showTitleView() {
		((TextView) this.titleView.findViewById(R.id.titled_text))
				.setVisibility(View.VISIBLE);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawChild(canvas, this.titleView, getDrawingTime());
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.titleView != null) {
			this.titleView.layout(0, 0,
					this.titleView.getMeasuredWidth(),
					this.titleView.getMeasuredHeight());
		}
	}

	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
		if (this.titleView != null)
			measureChild(this.titleView, wSpec, hSpec);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.titleView = LayoutInflater.from(getContext()).inflate(
				R.layout.download_listview_title, this, false);
	}
}
