/*
 * Holds the app-wide table that maps control strings of the form /{NNN}/ to drawable resources,
 * and draws those strings as images inside text. The single enum instance fills an
 * insertion-ordered map in its constructor. getEmoticonList hands a copy of the values, in that
 * order, to the picker, and applyEmoticons scans a Spannable with a regex and lays an ImageSpan
 * over each known control string. Only the private constructor adds entries, but getEmoticons
 * returns the live map itself.
 */
package com.yy.android.sleep.widget.emoticon;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理
 */
public enum EmoticonManager {
    /**
     * The enum constant provides one instance, created when the enum class is first initialized.
     */
    INSTANCE;

    /**
     * Matches a slash, braces around one or more digits, and a slash, as in /{007}/. The digit
     * count is not fixed, so /{7}/ also matches and is then dropped by the map lookup.
     */
    private final Pattern pattern = Pattern.compile("/\\{\\d+\\}/");
    /**
     * Insertion order sets the order of emoticons in the picker, starting with 000.
     */
    private Map<String, Emoticon> emoticons = new LinkedHashMap<String, Emoticon>();

    /**
     * Registers 85 emoticons, /{000}/ through /{084}/. At 20 per page plus a delete button,
     * EmoticonPagerAdapter spreads them over 5 pages.
     */
    private EmoticonManager() {
        addEmoticon("/{000}/", R.drawable.emoticon_000);
        addEmoticon("/{001}/", R.drawable.emoticon_001);
        addEmoticon("/{002}/", R.drawable.emoticon_002);
        addEmoticon("/{003}/", R.drawable.emoticon_003);
        addEmoticon("/{004}/", R.drawable.emoticon_004);
        addEmoticon("/{005}/", R.drawable.emoticon_005);
        addEmoticon("/{006}/", R.drawable.emoticon_006);
        addEmoticon("/{007}/", R.drawable.emoticon_007);
        addEmoticon("/{008}/", R.drawable.emoticon_008);
        addEmoticon("/{009}/", R.drawable.emoticon_009);
        addEmoticon("/{010}/", R.drawable.emoticon_010);
        addEmoticon("/{011}/", R.drawable.emoticon_011);
        addEmoticon("/{012}/", R.drawable.emoticon_012);
        addEmoticon("/{013}/", R.drawable.emoticon_013);
        addEmoticon("/{014}/", R.drawable.emoticon_014);
        addEmoticon("/{015}/", R.drawable.emoticon_015);
        addEmoticon("/{016}/", R.drawable.emoticon_016);
        addEmoticon("/{017}/", R.drawable.emoticon_017);
        addEmoticon("/{018}/", R.drawable.emoticon_018);
        addEmoticon("/{019}/", R.drawable.emoticon_019);
        addEmoticon("/{020}/", R.drawable.emoticon_020);
        addEmoticon("/{021}/", R.drawable.emoticon_021);
        addEmoticon("/{022}/", R.drawable.emoticon_022);
        addEmoticon("/{023}/", R.drawable.emoticon_023);
        addEmoticon("/{024}/", R.drawable.emoticon_024);
        addEmoticon("/{025}/", R.drawable.emoticon_025);
        addEmoticon("/{026}/", R.drawable.emoticon_026);
        addEmoticon("/{027}/", R.drawable.emoticon_027);
        addEmoticon("/{028}/", R.drawable.emoticon_028);
        addEmoticon("/{029}/", R.drawable.emoticon_029);
        addEmoticon("/{030}/", R.drawable.emoticon_030);
        addEmoticon("/{031}/", R.drawable.emoticon_031);
        addEmoticon("/{032}/", R.drawable.emoticon_032);
        addEmoticon("/{033}/", R.drawable.emoticon_033);
        addEmoticon("/{034}/", R.drawable.emoticon_034);
        addEmoticon("/{035}/", R.drawable.emoticon_035);
        addEmoticon("/{036}/", R.drawable.emoticon_036);
        addEmoticon("/{037}/", R.drawable.emoticon_037);
        addEmoticon("/{038}/", R.drawable.emoticon_038);
        addEmoticon("/{039}/", R.drawable.emoticon_039);
        addEmoticon("/{040}/", R.drawable.emoticon_040);
        addEmoticon("/{041}/", R.drawable.emoticon_041);
        addEmoticon("/{042}/", R.drawable.emoticon_042);
        addEmoticon("/{043}/", R.drawable.emoticon_043);
        addEmoticon("/{044}/", R.drawable.emoticon_044);
        addEmoticon("/{045}/", R.drawable.emoticon_045);
        addEmoticon("/{046}/", R.drawable.emoticon_046);
        addEmoticon("/{047}/", R.drawable.emoticon_047);
        addEmoticon("/{048}/", R.drawable.emoticon_048);
        addEmoticon("/{049}/", R.drawable.emoticon_049);
        addEmoticon("/{050}/", R.drawable.emoticon_050);
        addEmoticon("/{051}/", R.drawable.emoticon_051);
        addEmoticon("/{052}/", R.drawable.emoticon_052);
        addEmoticon("/{053}/", R.drawable.emoticon_053);
        addEmoticon("/{054}/", R.drawable.emoticon_054);
        addEmoticon("/{055}/", R.drawable.emoticon_055);
        addEmoticon("/{056}/", R.drawable.emoticon_056);
        addEmoticon("/{057}/", R.drawable.emoticon_057);
        addEmoticon("/{058}/", R.drawable.emoticon_058);
        addEmoticon("/{059}/", R.drawable.emoticon_059);
        addEmoticon("/{060}/", R.drawable.emoticon_060);
        addEmoticon("/{061}/", R.drawable.emoticon_061);
        addEmoticon("/{062}/", R.drawable.emoticon_062);
        addEmoticon("/{063}/", R.drawable.emoticon_063);
        addEmoticon("/{064}/", R.drawable.emoticon_064);
        addEmoticon("/{065}/", R.drawable.emoticon_065);
        addEmoticon("/{066}/", R.drawable.emoticon_066);
        addEmoticon("/{067}/", R.drawable.emoticon_067);
        addEmoticon("/{068}/", R.drawable.emoticon_068);
        addEmoticon("/{069}/", R.drawable.emoticon_069);
        addEmoticon("/{070}/", R.drawable.emoticon_070);
        addEmoticon("/{071}/", R.drawable.emoticon_071);
        addEmoticon("/{072}/", R.drawable.emoticon_072);
        addEmoticon("/{073}/", R.drawable.emoticon_073);
        addEmoticon("/{074}/", R.drawable.emoticon_074);
        addEmoticon("/{075}/", R.drawable.emoticon_075);
        addEmoticon("/{076}/", R.drawable.emoticon_076);
        addEmoticon("/{077}/", R.drawable.emoticon_077);
        addEmoticon("/{078}/", R.drawable.emoticon_078);
        addEmoticon("/{079}/", R.drawable.emoticon_079);
        addEmoticon("/{080}/", R.drawable.emoticon_080);
        addEmoticon("/{081}/", R.drawable.emoticon_081);
        addEmoticon("/{082}/", R.drawable.emoticon_082);
        addEmoticon("/{083}/", R.drawable.emoticon_083);
        addEmoticon("/{084}/", R.drawable.emoticon_084);
    }

    /**
     * The key and the Emoticon's text are the same string, so applyEmoticons can use emoticon.text
     * as both the span source and the match length. Adding a name a second time replaces the
     * earlier entry.
     */
    private void addEmoticon(String name, int resId) {
        emoticons.put(name, new Emoticon(name, resId));
    }

    public final Map<String, Emoticon> getEmoticons() {
        return emoticons;
    }

    /**
     * 根据controlEmotionString指定的文本,将对应emoticonset中的表情图标加入到textview中
     *
     * @param v             textview控件
     * @param controlEmotionString 表情控制字符串如/{0}/{1}/ ...{加上{}是一个完整的表情字符串}
     * @param size          textview字符大小
     */
    public final void applyEmoticons(TextView v, Spannable controlEmotionString, float size) {
        String text = controlEmotionString.toString();
        // Swapping \r for \n keeps the length the same, so match offsets in text still line up
        // with positions in controlEmotionString.
        text = text.replace("\r", "\n");
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            String gifText = text.substring(m.start(), m.end());
            // A digit run with no registered entry, such as /{85}/ or /{7}/, is skipped and stays
            // plain text.
            Emoticon emoticon = emoticons.get(gifText);
            if (emoticon == null) {
                continue;
            }
            // check for duplicates
            boolean duplicate = false;
            // The key is the matched text, so start plus the key length equals m.end().
            ImageSpan[] spans = controlEmotionString.getSpans(m.start(), m.start() + emoticon.text.length(),
                    ImageSpan.class);
            if (spans != null) {
                for (ImageSpan span : spans) {
                    // An existing ImageSpan over this range with the same source means an earlier
                    // call already drew it, so running applyEmoticons again on the same Spannable
                    // adds no second span.
                    if (emoticon.text.equals(span.getSource())) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if (!duplicate) {
                // size scales the view's text size rather than giving pixels: a 16px text size
                // with size 1.5 gives 24px square images. The cast truncates, so 16 × 0.3 = 4.8
                // becomes 4.
                int realSize = (int) (v.getTextSize() * size);
                Drawable d = v.getResources().getDrawable(emoticon.drawableId);
                d.setBounds(0, 0, realSize, realSize);
                // The control text becomes the span's source, which is the value the duplicate
                // check compares against.
                ImageSpan span = new ImageSpan(d, emoticon.text);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the control
                // string outside the image span.
                controlEmotionString.setSpan(span, m.start(), m.start() + emoticon.text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final List<Emoticon> getEmoticonList() {
        // Returns a new list in map order, so callers that slice or change it leave the map
        // untouched.
        return new ArrayList<Emoticon>(emoticons.values());
    }
}
