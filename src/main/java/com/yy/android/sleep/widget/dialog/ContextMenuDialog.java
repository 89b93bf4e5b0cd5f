/*
 * Shows the ContextMenuConfig items as a list with an optional title and positions the window by
 * the config's gravity. On a tap it dismisses the dialog and reports the tapped position and item
 * to the config's listener.
 */
package com.yy.android.sleep.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

public class ContextMenuDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_context_menu_dialog_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_menus);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The title row appears only when the config has a title; otherwise it is removed from the
        // layout.
        if (((ContextMenuConfig) config).getTitle() != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(((ContextMenuConfig) config).getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        BaseListAdapter<ContextMenuItem> adapter = new BaseListAdapter<ContextMenuItem>() {

            @Override
            public final View getView(int pos, View view, ViewGroup parent) {
                // Rows are recycled: a view is inflated only when the list offers none to reuse,
                // and then its label is refreshed.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_context_menu, null);
                }
                ContextMenuItem item = getItem(pos);
                // A null item keeps whatever label the recycled row last showed.
                if (item != null) {
                    ((TextView) view.findViewById(R.id.tv_item)).setText(item.getLabel());
                }
                return view;
            }
        };
        if (config != null) {
            adapter.setItems(((ContextMenuConfig) config).items);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Dialog dialog = getDialog();
        // windowGravity defaults to CENTER; setBottomGravity switches it to BOTTOM.
        if (dialog != null && dialog.getWindow() != null) {
        	dialog.getWindow().setGravity(((ContextMenuConfig) config).windowGravity);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        // The item comes from the list's adapter at the tapped position, so the position and item
        // given to the listener describe the same row.
        ContextMenuItem item = (ContextMenuItem) adapterView.getAdapter().getItem(position);
        if (((ContextMenuConfig) config).listener != null) {
            ((ContextMenuConfig) config).listener.onContextMenuDialogItemClick(position, item);
        }
        dismissAllowingStateLoss();
    }
}
