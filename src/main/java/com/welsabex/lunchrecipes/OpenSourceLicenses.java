/*
 * Renders a fixed table of libraries as one HTML string in a single TextView. onCreateView keeps
 * the inflated root in rootView. onActivityCreated, which runs after it, looks up the TextView in
 * that root and fills it, so the text is built again each time the view is recreated.
 */
package com.welsabex.lunchrecipes;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

// Settings > open source licences: the libraries the app is built with and the licence each is used under.
public class OpenSourceLicenses extends Fragment
{
    View rootView;
    TextView licensesText;

    private static final String[][] LIBRARIES = {
            {"AndroidX (AppCompat, Core, Fragment, RecyclerView, CardView, ConstraintLayout, Lifecycle, Room)", "The Android Open Source Project", "Apache License 2.0"},
            {"Material Components for Android", "Google LLC", "Apache License 2.0"},
            {"Glide", "Google, Inc. and Bump Technologies", "BSD, part MIT and Apache License 2.0"},
            {"MaterialDrawer, FastAdapter, Iconics, Materialize", "Mike Penz", "Apache License 2.0"},
            {"AppIntro", "Paolo Rotolo and the AppIntro contributors", "Apache License 2.0"},
            {"TagGroup", "Jun Gu", "Apache License 2.0"},
            {"android-youtube-player", "Pierfrancesco Soffritti", "Apache License 2.0"},
            {"Kotlin standard library and kotlinx.coroutines", "JetBrains s.r.o. and Kotlin contributors", "Apache License 2.0"},
            {"Firebase Android SDK and Google Play services client libraries", "Google LLC", "Apache License 2.0 / Android Software Development Kit License"},
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.open_source_licenses, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        licensesText=(TextView) rootView.findViewById(R.id.licensestext);

        // The heading comes from a string resource, so it follows the app language, while the
        // table below stays as written.
        StringBuilder html = new StringBuilder("<h1><b>" + getActivity().getString(R.string.opensource_licenses) + "</b></h1><br>");
        for (String[] library : LIBRARIES) {
            // Values are appended without escaping, so a name containing < or & would be read as
            // markup by Html.fromHtml.
            html.append("<h3><b>").append(library[0]).append("</b></h3>")
                    .append("Copyright ").append(library[1]).append("<br>")
                    .append(library[2]).append("<br><br>");
        }
        // A single Apache 2.0 notice closes the list, instead of one per library.
        html.append("Licensed under the Apache License, Version 2.0: http://www.apache.org/licenses/LICENSE-2.0<br>"
                + "Unless required by applicable law or agreed to in writing, software distributed under the License is distributed "
                + "on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.");
        licensesText.setText(Html.fromHtml(html.toString()));
    }
}
