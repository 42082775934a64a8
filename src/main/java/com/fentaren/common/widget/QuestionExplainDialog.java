/*
 * Shows a title and text supplied by the caller in the question-explanation layout, with a close
 * button. newInstance attaches an empty arguments bundle, setContent writes both strings into it,
 * and onCreateView reads them back. Storing them in the arguments lets the text survive the
 * fragment being recreated.
 */
package com.fentaren.common.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.R;

/**
 * Dialog explaining a question: a title, its text and a close button.
 */
public class QuestionExplainDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    public static QuestionExplainDialog newInstance() {
        QuestionExplainDialog dialog = new QuestionExplainDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Writes to the bundle that newInstance supplies, so call it after newInstance. It returns
     * this so calls can be chained.
     */
    public QuestionExplainDialog setContent(String title, String content) {
        getArguments().putString(KEY_TITLE, title);
        getArguments().putString(KEY_CONTENT, content);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's own title view takes the place of the window title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If setContent was never called, both keys are missing and getString returns null, so the
        // views show no text.
        View root = inflater.inflate(R.layout.dialog_question_explain, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(getArguments().getString(KEY_TITLE));
        ((TextView) root.findViewById(R.id.dialog_message)).setText(getArguments().getString(KEY_CONTENT));
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
