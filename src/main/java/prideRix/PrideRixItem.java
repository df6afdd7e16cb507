/*
 * Builds one horizontal row of three weighted TextViews, holding a position, a player name and a
 * stat, for use as a data row, the caller's own row or a header. Each setter adds its cells to the
 * row, and createTextView applies the margin, text size and color given to the constructor and
 * picks a background by row kind. setData reports whether the row belongs to the given id.
 */
package prideRix;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelio.backend.basicStatsApi.model.CloudStat;

import dramelio.R;

public class PrideRixItem  extends LinearLayout {

    int margin, textSize;
    int textColor;

    public PrideRixItem(Context context, int _margin, int textsize, int _textColor) {
        super(context);
        this.margin = _margin;
        this.textSize = textsize;
        this.textColor = _textColor;
    }

    /**
     * Calling any of the setters more than once on the same item appends another three cells,
     * since views are only added and never removed.
     */
    public boolean setData(CloudStat ts, int index, String basicStatsId){
        setOrientation(LinearLayout.HORIZONTAL);
        String playerName = ts.getNickname();
        String stat_id = ts.getCloudStatDataId();
        boolean itsMe = false;

        // A null stat id never matches, so such rows are never highlighted.
        if (stat_id != null){
            if (stat_id.equals(basicStatsId))
                itsMe = true;
        }

        if (playerName == null || "".equals(playerName))
            playerName = "Unknown";
        // Names longer than 15 characters are cut to their first 14: a 16-character name shows 14
        // characters, while a 15-character name is kept whole.
        if (playerName.length() > 15)
            playerName = playerName.substring(0, 14);

        TextView nr = createTextView(String.valueOf(index), ViewGroup.LayoutParams.WRAP_CONTENT, 1.5F, itsMe, false);
        addView(nr);

        TextView name = createTextView(playerName, ViewGroup.LayoutParams.MATCH_PARENT, 8.0F, itsMe, false);
        addView(name);

        String theStat = ts.getStat();
        TextView stat = createTextView(theStat, ViewGroup.LayoutParams.WRAP_CONTENT, 7.0F, itsMe, false);
        addView(stat);

        return itsMe;
    }

    public void setMyStat(String theStat, String playerName){
        setOrientation(LinearLayout.HORIZONTAL);
        if (playerName == null || "".equals(playerName))
            playerName = "Unknown";
        if (playerName.length() > 15)
            playerName = playerName.substring(0, 14);

        // This row shows NR in place of a position and is always styled as the player's own.
        TextView nr = createTextView("NR", ViewGroup.LayoutParams.WRAP_CONTENT, 1.5F, true, false);
        addView(nr);

        TextView name = createTextView(playerName, ViewGroup.LayoutParams.MATCH_PARENT, 8.0F, true, false);
        addView(name);

        TextView stat = createTextView(theStat, ViewGroup.LayoutParams.WRAP_CONTENT, 7.0F, true, false);
        addView(stat);
    }

    public void setAsHeader(String indexHeader, String nameHeader, String statHeader){
        setOrientation(LinearLayout.HORIZONTAL);

        TextView nr = createTextView(indexHeader, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5F, false, true);
        addView(nr);

        TextView name = createTextView(nameHeader, ViewGroup.LayoutParams.WRAP_CONTENT, 8.0F, false, true);
        addView(name);

        TextView stat = createTextView(statHeader, ViewGroup.LayoutParams.WRAP_CONTENT, 7.0F, false, true);
        addView(stat);
    }

    private TextView createTextView(String data, int height, float weight, boolean itsMe, boolean header){
        TextView tv = new TextView(getContext());
        // A width of 0 with a weight splits the row by weight: 1.5, 8 and 7 give the name 8/16.5,
        // about 48 percent, of the width left after margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, weight);
        lp.setMargins(margin, margin, margin, margin);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setText(data);
        tv.setTextAppearance(getContext(),  android.R.style.TextAppearance_Small);
        // The pixel size is set after setTextAppearance, because applying the appearance would
        // otherwise replace it with the style's size.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (header == true){
            tv.setTextColor(getResources().getColor(R.color.blue_text));
            tv.setBackgroundResource(R.drawable.stats_grad_section);
        }
        else {
            tv.setTextColor(textColor);
            if (itsMe)
                tv.setBackgroundResource(R.drawable.stats_grad_switcheroo);
            else
                tv.setBackgroundResource(R.drawable.stats_grad_retro);
        }

        return tv;

    }

}
