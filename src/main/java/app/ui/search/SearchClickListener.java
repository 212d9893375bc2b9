/*
 * Handles clicks for the search screen's controls, with kind choosing the action: 0 navigates up,
 * 1 searches the typed text, and 2 launches voice recognition. Kind 3 clears the text and the
 * results, and any other value shows the keyboard on the search box. Most branches read
 * SearchFragment's binding and stop at its null check if it is null, so clicks must come while the
 * fragment's view exists.
 */
package app.ui.search;

import adapters.SearchAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.extensions.ViewExtensions;
import code.name.tingzaobaocom.fragments.search.SearchFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import kotlin.collections.EmptyList;

import checks.NullChecks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.binding.FragmentSearchBinding;

/**
 * 搜索页各个图标的点击处理。
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    /**
     * Values 0 to 3 select a specific action; every other value falls to the keyboard branch.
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
                NullChecks.checkNotNullParameter("this$0", frag);
                NavHostFragment.findNavController(frag).navigateUp();
                break;
            }
            case 1: { // 搜索按钮
                SearchFragment frag = fragment;
                FragmentSearchBinding binding = frag.binding;
                // A null binding fails the check here instead of causing an error later.
                NullChecks.checkNotNull(binding);
                Editable searchText = binding.searchView.getText();
                String query = searchText != null ? searchText.toString() : null;
                // A null or blank query shows a prompt message instead of calling
                // search.
                if (query == null || StringsKt.isBlank(query)) {
                    Toast.makeText(frag.requireContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    frag.search(query);
                }
                break;
            }
            case 2: { // 语音识别按钮
                SearchFragment frag = fragment;
                // Requests free-form recognition in the device's default locale, with the
                // speech_prompt string shown to the user.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                );
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, frag.getString(R.string.speech_prompt));
                try {
                    // ActivityNotFoundException means no installed app handles speech recognition;
                    // it is logged and the speech_not_supported message is shown instead.
                    frag.speechLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    String msg = frag.getString(R.string.speech_not_supported);
                    NullChecks.checkNotNullExpressionValue("getString(...)", msg);
                    Toast.makeText(frag.requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: { // 清除按钮
                SearchFragment frag = fragment;
                FragmentSearchBinding binding = frag.binding;
                NullChecks.checkNotNull(binding);
                // Setting null empties the search field.
                binding.searchView.setText(null);
                SearchAdapter adapter = frag.searchAdapter;
                // If searchAdapter was never assigned, an uninitialized-property exception is
                // thrown.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
                    throw null;
                }
                // The results are replaced by the shared empty list, and notifyDataSetChanged
                // redraws the whole list.
                EmptyList emptyList = EmptyList.INSTANCE;
                NullChecks.checkNotNullParameter("dataSet", emptyList);
                adapter.dataSet = emptyList;
                adapter.notifyDataSetChanged();
                break;
            }
            default: // 点一下搜索框，弹出键盘
            {
                SearchFragment frag = fragment;
                NullChecks.checkNotNullParameter("this$0", frag);
                FragmentSearchBinding binding = frag.binding;
                NullChecks.checkNotNull(binding);
                TextInputEditText searchView = binding.searchView;
                NullChecks.checkNotNullExpressionValue("searchView", searchView);
                ViewExtensions.showKeyboard(searchView);
                break;
            }
        }
    }

}
