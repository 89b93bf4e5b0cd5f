/*
 * Shows the ChoiceDialogBuilder's items as a single-choice list with check marks, pre-checks the
 * config's selected index, and reports each tap's position and item to the config's listener. The
 * ListView tracks the checked row itself, and a tap does not dismiss the dialog.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

public class SingleChoiceDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    public final ChoiceDialogBuilder getConfig() {
        // Requires the config to be a ChoiceDialogBuilder; the title, items, check mark and
        // selected index all come from it.
        return (ChoiceDialogBuilder) config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_single_choice, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_menus);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (getConfig().getTitle() != null) {
            tvTitle.setText(getConfig().getTitle());
        }
        BaseListAdapter<ChoiceItem> adapter = new BaseListAdapter<ChoiceItem>() {

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                // Only views that are a CheckedTextView are reused, so item_single_choice must
                // have a CheckedTextView as its root or the cast below fails.
                if (!(convertView instanceof CheckedTextView)) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
                }
                ChoiceItem item = getItem(position);
                CheckedTextView checkedTextView = (CheckedTextView) convertView;
                checkedTextView.setText(item.getText());
                // Each row gets the config's check-mark drawable, which is shown when the ListView
                // marks the row checked.
                checkedTextView.setCheckMarkDrawable(getConfig().getCheckMarkDrawable());
                return convertView;
            }
        };

        adapter.setItems(this.getConfig().items);
        // Single choice mode makes the ListView uncheck the old row when another one is tapped.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Checks the configured row before any tap, so the current choice is visible when the
        // dialog opens.
        listView.setItemChecked(getConfig().getSelectedIndex(), true);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChoiceItem item = (ChoiceItem) parent.getAdapter().getItem(position);
        if (this.getConfig().listener != null) {
            this.getConfig().listener.onItemChoose(position, item);
        }
    }
}
