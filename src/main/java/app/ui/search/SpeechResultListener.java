/*
 * Receives the speech recognizer's result and writes the first recognized phrase into the search
 * field; it does not start a search.
 */
package app.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import code.name.tingzaobaocom.fragments.search.SearchFragment;

import java.util.ArrayList;

import checks.NullChecks;

import app.ui.binding.FragmentSearchBinding;

/** 处理语音识别结果回调。 */
public final class SpeechResultListener implements ActivityResultCallback<ActivityResult> {
    public final SearchFragment fragment;

    public SpeechResultListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SearchFragment searchFragment = fragment;
        NullChecks.checkNotNullParameter("this$0", searchFragment);

        // A cancelled or failed recognition leaves the search field unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String spokenText = null;
            if (data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null) {
                    // Only the first entry of the results list is used.
                    spokenText = matches.get(0);
                }
            }

            FragmentSearchBinding binding = searchFragment.binding;
            NullChecks.checkNotNull(binding);
            // When the result carries no data or no results list, spokenText stays null and the
            // field is emptied.
            binding.searchView.setText(spokenText);
        }
    }
}
