/*
 * Backs one grid page of emoticons. setEmoticons copies the given items and appends a delete
 * entry, and getView binds each item's drawable to an ImageView. A click on an ordinary item
 * passes the Emoticon stored in the view's tag to onEmoticonSelected, and a click on the delete
 * entry calls onRemoveLastEmoticon. The list starts empty, so the grid shows nothing until
 * setEmoticons is called.
 */
package com.yy.android.sleep.widget.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

public final class EmoticonAdapter extends BaseAdapter {
    /**
     * getView tells the delete entry apart by comparing an item's text with this value, so any
     * emoticon with the same text would act as the delete button.
     */
    private final String deleteTag = "buttonDel";

    private Context context;
    private List<Emoticon> emoticons;
    EmoticonSelectListener listener;
    
    public EmoticonAdapter(Context context) {
        this.context = context;
        emoticons = new ArrayList<Emoticon>();
    }

    private Emoticon getEmoticon(int position) {
        return emoticons.get(position);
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
     * 设置当前的表情列表
     * 
     * @param newEmoticons
     */
    public final void setEmoticons(List<Emoticon> newEmoticons) {
        this.emoticons.clear();
        // NOTE: 不直接设置为新的数组，因为要加上删除操作
        for (Emoticon emoticon : newEmoticons) {
            this.emoticons.add(emoticon);
        }
        // The delete entry always sits last, so n emoticons give n + 1 cells; for example, 20
        // emoticons make getCount return 21.
        emoticons.add(new Emoticon(deleteTag, R.drawable.btn_remove_emoticon));

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return emoticons.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEmoticon(position);
    }

    @Override
    public final long getItemId(int position) {
        // All items report id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old tag and click listener, so both are set again on every
        // call, not only after inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_emoticon, null, false);
        }
        Emoticon item = getEmoticon(position);
        ImageView emoticonView = (ImageView) convertView.findViewById(R.id.emoticon_view);
        emoticonView.setImageResource(item.drawableId);
        // The tag lets the click handler get back the Emoticon bound to the clicked view.
        emoticonView.setTag(item);

        if (item.text.equals(deleteTag)) {
            emoticonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    if (listener != null) {
                        listener.onRemoveLastEmoticon();
                    }
                }
            });
        } else {
            emoticonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmoticonSelected((Emoticon) v.getTag());
                    }
                }
            });
        }

        return convertView;
    }
}
