/*
 * Dialog listener that sends every click to the owning preference's custom-engine handler,
 * whatever button index arrives; it keeps no other state.
 */
package io.github.fensalio.Ninja.View;

import android.content.DialogInterface;

class SearchEngineClickListener implements DialogInterface.OnClickListener {
    final SearchEngineListPreference preference;

    SearchEngineClickListener(SearchEngineListPreference searchEngineListPreference) {
        preference = searchEngineListPreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preference.onCustomEngineClick();
    }
}
