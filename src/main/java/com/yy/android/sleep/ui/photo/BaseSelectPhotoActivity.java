/*
 * Shows every image in the device's external media store in a grid, grouped into albums named
 * after their folder, with an extra entry for all photos. A popup list of albums swaps the grid's
 * photos, and the items held in selectedItems go back to the caller under "selectPhoto" when the
 * confirm button is pressed. Intent extras set the mode: type 1 is single choice and hides the
 * confirm button, count sets maxCount, and confirmAction labels the button. Subclasses supply
 * image loading and what happens when an image is checked.
 */
package com.yy.android.sleep.ui.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSelectPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in onCreate with the album list; its dismissal hides dimView.
     */
    PopupWindow albumPopup;

    /**
     * From the count extra, default 9 and capped at 9.
     */
    int maxCount;

    PhotoGridAdapter gridAdapter;

    private Button confirmButton;

    View dimView;
    private GridView gridView;
    private View toolBar;
    private int selectType;
    private String confirmAction;
    private LinearLayout catalogLayout;
    TextView catalogText;
    /**
     * Items returned on confirm, each turned into a String.
     */
    Set<CharSequence> selectedItems;
    /**
     * Album name to its photos; filled by loadAllImages, including the all-photos entry.
     */
    Map<String, ArrayList<PhotoItem>> albumMap;

    @Override
    public void onClick(View view) {
        // Confirm does nothing while the selection is null or empty or external storage is not
        // mounted.
        if (view.getId() == R.id.btn_select_photo_confirm && selectedItems != null
                && !selectedItems.isEmpty()
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            returnSelection();
        }
        if (view.getId() == R.id.ll_catalog && !albumPopup.isShowing()) {
            if (albumPopup != null && !albumPopup.isShowing()) {
                // The popup is 200 px shorter than the grid and placed so its bottom meets the
                // toolbar's top: with the toolbar at y 1600 and a grid 1400 tall, it is 1200 tall
                // at y 400.
                albumPopup.setHeight(gridView.getHeight() - 200);
                albumPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                int[] location = new int[2];
                toolBar.getLocationOnScreen(location);
                albumPopup.showAtLocation(toolBar, Gravity.NO_GRAVITY, location[0],
                        location[1] - albumPopup.getHeight());
            }
            dimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries all external images newest first by row id, keeping only rows whose file still
     * exists. Each PhotoItem's path field takes the row id and name takes the file path; items
     * also go into albumMap under their parent folder's name, so folders of equal name in
     * different places share one album.
     */
    private List<PhotoItem> loadAllImages() {
        ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();
        String selection = null;
        String selectionArgs[] = null;
        String orderBy = Media._ID + " DESC";
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, selection,
                selectionArgs, orderBy);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String dataPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
                final String path = cursor.getString(cursor.getColumnIndex(Media._ID));
                if (new File(dataPath).exists()) {
                    PhotoItem item = new PhotoItem(this);
                    item.path = path;
                    item.name = dataPath;
                    String parentDir = PathUtils.getParentDir(dataPath);
                    String cataName = PathUtils.getFolderName(parentDir);
                    if (albumMap.containsKey(cataName)) {
                        ArrayList<PhotoItem> photos = albumMap.get(cataName);
                        photos.add(item);
                    } else {
                        ArrayList<PhotoItem> photoListInner = new ArrayList<PhotoItem>();
                        photoListInner.add(item);
                        albumMap.put(cataName, photoListInner);
                    }
                    photoList.add(item);
                }
            }
            cursor.close();
            // Put last, so the all-photos entry holds the full list in query order.
            albumMap.put(getString(R.string.all_photos), photoList);
        } else {
            // Without a cursor the album picker is disabled, albumMap stays empty and an empty
            // list is returned.
            catalogLayout.setEnabled(false);
        }
        return photoList;
    }

    final void returnSelection() {
        Intent intent = new Intent();
        ArrayList<String> result = new ArrayList<String>();
        // Order follows the set's iteration order.
        Iterator<CharSequence> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            CharSequence item = iterator.next();
            result.add(item.toString());
        }

        intent.putStringArrayListExtra("selectPhoto", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    final boolean isSingleChoice() {
        return selectType == 1;
    }

    /**
     * With count 3 and an action label X the button reads X(3) and is enabled; zero or less
     * restores the bare label, greys it and disables it.
     */
    public final void updateConfirmButton(int count) {
        if (count > 0) {
            confirmButton.setBackgroundResource(R.drawable.send_photos_able);
            String text = String.format("%s(%d)", confirmAction, count);
            confirmButton.setText(text);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.send_photos_unable);
            confirmButton.setText(confirmAction);
            confirmButton.setTextColor(getResources().getColor(R.color.text_grey));
            confirmButton.setEnabled(false);
        }
    }

    protected abstract void loadImage(String path, ImageView view);

    /**
     * pos must index selectItems; nothing opens when the list is empty or that item ends in .gif.
     * The viewer gets every item as a String under images and the index under item.
     */
    protected final void openViewer(List<CharSequence> selectItems, int pos) {
        if (selectItems != null && selectItems.size() != 0
                && !selectItems.get(pos).toString().endsWith(".gif")) {
            ArrayList<String> allItems = new ArrayList<String>();
            Iterator<CharSequence> iterator = selectItems.iterator();
            while (iterator.hasNext()) {
                CharSequence item = iterator.next();
                allItems.add(item.toString());
            }

            Intent intent = new Intent(this, MultiPhotoViewerActivity.class);
            intent.putExtra("images", allItems);
            intent.putExtra("item", pos);
            startActivity(intent);
        }
    }

    protected abstract void onImageChecked(int i);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        selectType = getIntent().getIntExtra("type", 0);
        confirmAction = getIntent().getStringExtra("confirmAction");
        maxCount = getIntent().getIntExtra("count", 9);
        dimView = findViewById(R.id.bg_select_photo);
        gridView = (GridView) findViewById(R.id.gv_select_photo);
        toolBar = findViewById(R.id.rl_tool);
        confirmButton = (Button) findViewById(R.id.btn_select_photo_confirm);
        // Single choice hides the confirm button and never registers this activity as its
        // listener.
        if (isSingleChoice()) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setOnClickListener(this);
            confirmButton.setText(confirmAction);
        }
        catalogText = (TextView) findViewById(R.id.tv_catalog);
        catalogLayout = (LinearLayout) findViewById(R.id.ll_catalog);
        if (maxCount > 9) {
            maxCount = 9;
        }

        catalogLayout.setOnClickListener(this);
        // albumMap and catalogLayout must exist before loadAllImages runs, which fills the one and
        // may disable the other.
        albumMap = new HashMap<String, ArrayList<PhotoItem>>();

        gridAdapter = new PhotoGridAdapter(this, this);
        gridView.setAdapter(gridAdapter);
        // Pauses ImageLoader while the grid is flung, but not during plain scrolling.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

        gridAdapter.setPhotos(loadAllImages());

        ListView listview = (ListView) LayoutInflater.from(this).inflate(R.layout.layout_photo_list,
                null);
        listview.setPadding(20, 10, 20, 0);
        final CatalogAdapter catalogAdapter = new CatalogAdapter(this);
        listview.setAdapter(catalogAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String catalogName = catalogAdapter.getCatalogName(position);
                // Album names come from the catalog adapter and are looked up in albumMap; a name
                // not present there gives the grid null.
                gridAdapter.setPhotos(albumMap.get(catalogName));
                catalogText.setText(catalogName);
                if (albumPopup != null)
                    albumPopup.dismiss();

            }

        });
        if (null == albumPopup) {
            albumPopup = new PopupWindow(listview);
            // A background is set so outside touches can dismiss the popup, which then hides
            // dimView.
            albumPopup.setBackgroundDrawable(new BitmapDrawable());
            albumPopup.setOutsideTouchable(true);
            albumPopup.setFocusable(true);
            albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dimView.setVisibility(View.GONE);
                }

            });
        }
    }

}
