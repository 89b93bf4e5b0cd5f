/*
 * Checks that RichTextEditor, wrapped around an EditText, runs its FilterChain after every text
 * change, handing each filter the editor and the whole current text.
 */
package com.yy.android.sleep.widget.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Spannable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichTextInputTest {

    @Test
    public void editorRunsItsFilterChainOnEveryChange() {
        final EditText edit = new EditText(RuntimeEnvironment.getApplication());
        final StringBuilder seen = new StringBuilder();
        RichTextEditor editor = new RichTextEditor(edit);
        editor.setFilterChain(new FilterChain(new BaseSpanFilter() {
            @Override
            public void filter(RichTextEditor richTextEditor, Spannable spannable) {
                assertSame(edit, richTextEditor.getEditText());
                seen.append('[').append(spannable).append(']');
            }
        }));
        edit.setText("a");
        edit.append("b");
        edit.getText().delete(0, 1);
        // Setting "a", appending "b" and deleting the first character give three calls that see a,
        // ab and b: one call per change, each seeing the full text rather than only the changed
        // part.
        assertEquals("[a][ab][b]", seen.toString());
    }
}
