/*
 * A settings row that starts an activity in a separate package, named explicitly. When that
 * activity is not installed, it opens the store page for the IMPORTER edition instead.
 */
package com.beldazo.android.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.util.ProductEdition;
import com.beldazo.android.util.StoreLauncher;

public class ImporterPreference extends Preference {
    public ImporterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        return super.onCreateView(parent);
    }

    @Override
    protected void onClick() {
        try {
            Intent intent = new Intent();
            // The component is named explicitly by package and class name, so no other app can
            // answer this intent.
            intent.setClassName(
                    "com.beldazo.android.audioplayer.importer",
                    "com.beldazo.android.audioplayer.importer.ImporterActivity");
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The missing-activity case is handled by sending the user to the store page, so the
            // tap never fails silently.
            StoreLauncher.openStorePage(
                    getContext(), ProductEdition.IMPORTER);
        }
    }
}
