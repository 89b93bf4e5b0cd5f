/*
 * Splits the full emoticon list into ViewPager pages, each a seven-column grid backed by a new
 * EmoticonAdapter. Each page takes pageSize - 1 emoticons, so the delete button that
 * EmoticonAdapter appends fills the 21st cell. setEmoticons keeps the given list itself, not a
 * copy.
 */
package com.yy.android.sleep.widget.emoticon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表的翻页Adapter
 * 
 */
public final class EmoticonPagerAdapter extends PagerAdapter {
    private List<Emoticon> emoticons;
    private EmoticonSelectListener listener;
    /**
     * Cells per page, 7 columns by 3 rows, with one cell kept for the delete button.
     */
    private final int pageSize;
    private final int columnCount;

    public EmoticonPagerAdapter() {
        emoticons = new ArrayList<Emoticon>(); // default value
        pageSize = 7 * 3;
        columnCount = 7;
    }

    /**
     * 设置表情选中监听器
     * 
     * @param listener
     */
    public final void setListener(EmoticonSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置全部的表情列表
     * 
     * @param emoticons
     */
    public final void setEmoticons(List<Emoticon> emoticons) {
        this.emoticons = emoticons;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * With 85 emoticons, 85 / 20 = 4.25 rounds up to 5 pages; an empty list gives 0 pages.
     */
    @Override
    public final int getCount() {
        // each page shows pageSize - 1 emoticons plus the delete button
        return (int) Math.ceil(((double) emoticons.size()) / (pageSize - 1));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        EmoticonAdapter adapter = new EmoticonAdapter(context);
        // Each grid adapter keeps the listener it gets here, so a later setListener does not reach
        // pages already built.
        adapter.setListener(listener);

        // Page 4 covers indices 80 to 99, and min cuts the end to 85, so the last page holds 5
        // emoticons plus the delete button.
        int startIndex = position * (pageSize - 1);
        int endIndex = Math.min(startIndex + pageSize - 1, emoticons.size());
        // subList is a view of the shared list, but EmoticonAdapter copies its items, so the
        // delete entry is never added to this list.
        List<Emoticon> subList = emoticons.subList(startIndex, endIndex);
        adapter.setEmoticons(subList);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.grid_emoticon, null);

        GridView emoticonGrid = (GridView) view.findViewById(R.id.emoticons_grid);
        emoticonGrid.setNumColumns(columnCount);
        emoticonGrid.setAdapter(adapter);

        // The inflated page itself is the key object: destroyItem removes it, and isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
