package app.ui.search;

import adapters.SearchAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.View;

import code.name.tingzaobaocom.extensions.ViewExtensions;
import code.name.tingzaobaocom.fragments.search.SearchFragment;

import com.bumptech.glide.d_2;
import com.google.android.material.textfield.TextInputEditText;

import h6.g_2;

import java.util.Locale;

import kotlin.collections.EmptyList;

import r5.f_2;

import app.ui.binding.FragmentSearchBinding;

/**
 * 搜索页各个图标的点击处理。
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    /**
     * kind picks the action: 0 back, 1 search, 2 voice input, 3 clear, and any other value shows
     * the keyboard for the search box.
     */
    public final int kind;
    public SearchClickListener(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: { // 返回
                SearchFragment frag = fragment;
                f_2.f("this$0", frag);
                g_2.g(frag).n();
                break;
            }
            case 1: { // 搜索按钮
                SearchFragment frag = fragment;
                FragmentSearchBinding binding = frag.binding;
                f_2.c(binding);
                Editable searchText = ((TextInputEditText) binding.searchView).getText();
                String query = searchText != null ? searchText.toString() : null;
                // A null query, or one c_2.n accepts, shows a prompt message instead of calling
                // search.
                if (query == null || kotlin.text.c_2.n(query)) {
                    d_2.I(0, frag, "请输入搜索关键词");
                } else {
                    frag.search(query);
                }
                break;
            }
            case 2: { // 语音识别按钮
                SearchFragment frag = fragment;
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                );
                // Recognition uses free-form input in the device's default locale.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, frag.getString(2131952370));
                // If the launch throws ActivityNotFoundException, the error is logged and a
                // message shown instead of the exception escaping.
                try {
                    frag.speechLauncher.a(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    String msg = frag.getString(2131952369);
                    f_2.e("getString(...)", msg);
                    d_2.I(0, frag, msg);
                }
                break;
            }
            case 3: { // 清除按钮
                SearchFragment frag = fragment;
                // Clearing needs binding; setting null empties the box.
                FragmentSearchBinding binding = frag.binding;
                f_2.c(binding);
                ((TextInputEditText) binding.searchView).setText(null);
                // searchAdapter must already be set; the null branch ends in a throw before the
                // data is replaced with an empty list.
                SearchAdapter adapter = frag.searchAdapter;
                if (adapter == null) {
                    f_2.m("searchAdapter");
                    throw null;
                }
                EmptyList emptyList = EmptyList.INSTANCE;
                f_2.f("dataSet", emptyList);
                adapter.dataSet = emptyList;
                adapter.q();
                break;
            }
            default: // 点一下搜索框，弹出键盘
            {
                SearchFragment frag = fragment;
                f_2.f("this$0", frag);
                FragmentSearchBinding binding = frag.binding;
                f_2.c(binding);
                TextInputEditText searchView = (TextInputEditText) binding.searchView;
                f_2.e("searchView", searchView);
                ViewExtensions.showKeyboard(searchView);
                break;
            }
        }
    }

}
