/*
 * Lists the QuestionConfig's answers under its question title and lets the adapter track one
 * selected row as rows are tapped. When the confirm button is pressed, it hands the selected
 * position to the click listener.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;

public class QuestionDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private ListView listView;

	QuestionAdapter adapter;
	QuestionClickListener clickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.layout_question_dialog_fragment, container,
						false);
		TextView title = (TextView) view.findViewById(R.id.tv_question_title);
		Button button = (Button) view.findViewById(R.id.btn_confirm);
		listView = (ListView) view.findViewById(R.id.lv_question_list);

		adapter = new QuestionAdapter();
		adapter.setItems(((QuestionConfig) config).questions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (config != null) {
			title.setText(((QuestionConfig) config).getQuestion());
		}

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stays open after confirming; only the listener is told.
				clickListener.onClick(adapter.getSelectedPosition());
			}
		});

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The previously selected row's view is found by turning its adapter position into a child
		// index, e.g. selected 7 with first visible 5 gives child 2; if that row is scrolled off
		// screen, getChildAt returns null.
		adapter.updateSelection(
				listView.getChildAt(adapter.getSelectedPosition() - listView.getFirstVisiblePosition()), view,
				position);
	}

}
