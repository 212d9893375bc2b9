package app.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;

import code.name.tingzaobaocom.fragments.search.SearchFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import r5.f_2;

import app.ui.binding.FragmentSearchBinding;

/** 处理语音识别结果回调。 */
public final class SpeechResultListener implements e.a_2 {
    public final SearchFragment fragment;

    public SpeechResultListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(Object resultObj) {
        ActivityResult result = (ActivityResult) resultObj;
        SearchFragment searchFragment = fragment;
        f_2.f("this$0", searchFragment);

        // Cancelled or failed recognition leaves the search box untouched.
        if (result.g == Activity.RESULT_OK) {
            Intent data = result.h;
            String spokenText = null;
            if (data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null) {
                    // Only the first match is used; an empty match list throws here.
                    spokenText = (String) matches.get(0);
                }
            }

            // binding must still exist. If no results came back, spokenText stays null and the box
            // is cleared.
            FragmentSearchBinding binding = searchFragment.binding;
            f_2.c(binding);
            ((TextInputEditText) binding.searchView).setText(spokenText);
        }
    }
}
