/*
 * Shows a list of WheelItem entries in a wheel view, each as a full-width, padded ImageView
 * holding the item's icon, drawn on WheelConfig.backgroundColor and tinted with
 * WheelConfig.textColor.
 */
package wheelkit.view.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import app.view.util.ViewUtils;
import wheelkit.view.list.model.WheelConfig;
import wheelkit.view.list.model.WheelItem;

/**
 * Shows each WheelItem as a row holding its icon, in the WheelConfig colors.
 */
public class WheelAdapter extends BaseWheelAdapter<WheelItem> {

    private final Context context;

    public WheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the background, icon and tint are set on every
        // bind, not only when the row is created.
        ImageView row = (ImageView) convertView;
        if (row == null) {
            row = new ImageView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(context, 48)));
            int padding = ViewUtils.dpToPx(context, 8);
            row.setPadding(padding, padding, padding, padding);
        }
        row.setBackgroundColor(WheelConfig.backgroundColor);
        row.setImageDrawable(mList.get(position).getIcon());
        row.setColorFilter(WheelConfig.textColor);
        return row;
    }
}
