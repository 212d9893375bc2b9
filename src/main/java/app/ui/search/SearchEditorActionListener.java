/*
 * Runs a search when the keyboard's search action fires in the search field, passing non-blank
 * text to SearchFragment.search.
 */
package app.ui.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import code.name.tingzaobaocom.fragments.search.SearchFragment;

import com.google.android.material.textfield.TextInputEditText;

import checks.NullChecks;

import kotlin.text.StringsKt;

/**
 * 输入法搜索键提交搜索。
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TextInputEditText searchView;
    public final SearchFragment fragment;

    public SearchEditorActionListener(TextInputEditText searchView, SearchFragment fragment) {
        this.searchView = searchView;
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TextInputEditText this_apply = searchView;
        NullChecks.checkNotNullParameter("$this_apply", this_apply);
        SearchFragment searchFragment = fragment;
        NullChecks.checkNotNullParameter("this$0", searchFragment);

        // Other actions return false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        Editable text = this_apply.getText();
        String keyword = text != null ? text.toString() : null;
        // Blank or null text starts no search, yet the method still returns true; for example, "
        // " consumes the action without searching.
        if (keyword != null && !StringsKt.isBlank(keyword)) {
            searchFragment.search(keyword);
        }
        return true;
    }
}
