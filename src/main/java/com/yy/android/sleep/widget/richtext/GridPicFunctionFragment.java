/*
 * Shows pictures in a grid through PicGridAdapter and keeps the shown list in step with the list
 * WebAuthModel holds for the photo source. Tapping the add tile opens a menu to take a photo or
 * pick several; tapping a picture opens MultiPhotoViewerActivity at that index. onResume
 * reconciles the shown list with the model's list each time the fragment resumes.
 */
package com.yy.android.sleep.widget.richtext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.photo.MultiPhotoViewerActivity;
import com.yy.android.sleep.ui.photo.SelectMultiPhotoActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.widget.dialog.ContextMenuConfig;
import com.yy.android.sleep.widget.dialog.ContextMenuItemListener;
import com.yy.android.sleep.widget.dialog.ContextMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of at most 8 images plus an add tile. photoSource picks WebAuthModel's list: 1
 * the post's pictures, 2 the reply's, anything else the reply bar's.
 */
public class GridPicFunctionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Created in onCreateView, so setImages and onResume work only after the view exists.
	 */
	PicGridAdapter adapter;
	private List<String> imageList = new ArrayList<String>();
	private List<ContextMenuItem> menuItems;
	private int photoSource;

	public static GridPicFunctionFragment newInstance() {
		GridPicFunctionFragment fragment = new GridPicFunctionFragment();
		return fragment;
	}

	public final void setPhotoSource(int photoSource) {
		this.photoSource = photoSource;
	}

	/**
	 * Null is ignored. The list is shared with the adapter, not copied.
	 */
	public final void setImages(List<String> images) {
		if (images != null) {
			imageList = images;
			adapter.setImages(imageList);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Order matters: the click handler treats index 0 as take photo and index 1 as select
		// photo.
		menuItems = new ArrayList<ContextMenuItem>();
		menuItems.add(new ContextMenuItem(getString(R.string.take_photo)));
		menuItems.add(new ContextMenuItem(getString(R.string.select_photo)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_pic_grid, container, false);

		GridView gv_pic = (GridView) view.findViewById(R.id.gv_pic);
		adapter = new PicGridAdapter();
		adapter.enableAddButton();
		gv_pic.setAdapter(adapter);
		gv_pic.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The add tile sits at index images.size() and exists only while fewer than 8 images are
		// shown, matching PicGridAdapter.getCount.
		if (position == adapter.getImages().size() && adapter.getImages().size() < 8) {
			ContextMenuConfig menuConfig = new ContextMenuConfig();
			menuConfig.setTitle(getString(R.string.choose_pic));
			menuConfig.setItems(menuItems);
			menuConfig.setListener(new ContextMenuItemListener() {

				@Override
				public void onContextMenuDialogItemClick(int index, ContextMenuItem item) {
					if (index == 0) {
						TakePhotoActivity.start(getActivity(), false);
					} else if (index == 1) {
						// getCount includes the add tile, so with 3 images it returns 4, and 8 - 4
						// + 1 = 5 more pictures may be picked.
						SelectMultiPhotoActivity.start(getActivity(), getString(R.string.upload), 8
								- adapter.getCount() + 1);
					}
				}
			});
			AppContext.INSTANCE.getDialogManager().showDialog(getActivity(), menuConfig.createDialog());

		} else if (imageList != null && imageList.size() != 0) {
			if (imageList.get(position).endsWith(".gif")) {
				return;
			}
			// Copied into an ArrayList, which is Serializable, so the list can be passed as an
			// intent extra.
			List<Object> images = new ArrayList<Object>();
			for (Object str : imageList) {
				images.add(str);
			}
			Intent intent = new Intent(getActivity(), MultiPhotoViewerActivity.class);
			intent.putExtra("images", (ArrayList<Object>) images);
			intent.putExtra("item", position);
			intent.putExtra("type", photoSource);
			startActivity(intent);
		}
	}

	/**
	 * Worked cases: model 3 pictures, local 2, so the model's list is adopted and shown. Model
	 * null, so the local list is cleared and shown empty. Both empty, so the local list is handed
	 * to the model. Same non-zero size, so the local list is shown again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		List<String> selectedPics;
		if (photoSource == 1) {
			selectedPics = AppContext.INSTANCE.getWebAuthModel().getPostPictures();
		} else if (photoSource == 2) {
			selectedPics = AppContext.INSTANCE.getWebAuthModel().getReplyPictures();
		} else {
			selectedPics = AppContext.INSTANCE.getWebAuthModel().getReplyBarPictures();
		}

		// Only sizes are compared, so a model list with the same count but different paths is not
		// picked up.
		if (selectedPics != null && imageList != null && imageList.size() != selectedPics.size()) {
			adapter.setImages(selectedPics);
			imageList = selectedPics;
			return;
		}

		if (selectedPics == null && imageList != null) {
			imageList.clear();
		} else if (imageList != null && imageList.size() == 0) {
			if (photoSource == 1) {
				AppContext.INSTANCE.getWebAuthModel().setPostPictures(imageList);
			} else if (photoSource == 2) {
				AppContext.INSTANCE.getWebAuthModel().setReplyPictures(imageList);
			} else {
				AppContext.INSTANCE.getWebAuthModel().setReplyBarPictures(imageList);
			}
			return;
		}
		adapter.setImages(imageList);
	}
}
