/*
 * Attaches itself as a text watcher in its constructor. After every change it passes the editable
 * text to each filter of the chain in order, together with itself, so a filter can reach the
 * EditText.
 */
package com.yy.android.sleep.widget.richtext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Runs a FilterChain over an EditText's text after every change.
 */
public final class RichTextEditor implements TextWatcher {

    private final EditText editText;
    /**
     * Null until set, and edits then pass through unfiltered.
     */
    private FilterChain filterChain;

    public RichTextEditor(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    public final void setFilterChain(FilterChain chain) {
        this.filterChain = chain;
    }

    /**
     * The edited view, which the filters draw into.
     */
    public final EditText getEditText() {
        return editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filterChain != null) {
            for (SpanFilter filter : filterChain.getFilters()) {
                // A filter that edits s makes the framework call afterTextChanged again, which
                // runs the whole chain on that edit too.
                filter.filter(this, s);
            }
        }
    }
}
