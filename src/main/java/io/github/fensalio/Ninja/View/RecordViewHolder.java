/*
 * Plain holder for the three views of one record row, filled by RecordAdapter.
 */
package io.github.fensalio.Ninja.View;

import android.widget.TextView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

class RecordViewHolder {
    TextView title;
    RelativeTimeTextView time;
    TextView url;
}
