// Stand-in for the published WheelView widget (com.wx.wheelview), which Maven Central does not
// serve: a ListView that shows wheelSize rows, keeps the selected row in the middle (a scroll
// snaps to the row nearest the middle, a tap on a row selects it when clickToPosition is on) and
// reports each new selection. Only the members the app calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { None, Common }

    public static class WheelViewStyle {
        // -1: keep the view's own background
        public int backgroundColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> adapter;
    private int wheelSize = 3;
    private int itemHeight;
    private int selection = -1;
    private boolean clickToPosition;
    private Skin skin = Skin.None;
    private OnWheelItemSelectedListener<T> listener;
    private final Paint framePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // rows above and below the middle one show in the padding
        setClipToPadding(false);
        framePaint.setColor(Color.GRAY);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickToPosition) setSelection(position);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int middle = getHeight() / 2, nearest = 0;
                    for (int i = 1; i < getChildCount(); i++) {
                        if (Math.abs(rowMiddle(i) - middle) < Math.abs(rowMiddle(nearest) - middle)) nearest = i;
                    }
                    setSelection(getFirstVisiblePosition() + nearest);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private int rowMiddle(int child) {
        View row = getChildAt(child);
        return (row.getTop() + row.getBottom()) / 2;
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        itemHeight = 0;
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setClickToPosition(boolean clickToPosition) {
        this.clickToPosition = clickToPosition;
    }

    public void setStyle(WheelViewStyle style) {
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    // The padding of wheelSize / 2 rows lets every row, the first and the last too, reach the
    // middle; ListView places the selected row at the top of the padding.
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position != selection) {
            selection = position;
            if (listener != null) listener.onItemSelected(position, adapter.getItem(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight == 0 && adapter != null && adapter.getCount() > 0) {
            View row = adapter.getView(0, null, this);
            measureChild(row, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
            int padding = itemHeight * (wheelSize / 2);
            setPadding(0, padding, 0, padding);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    // The Common skin frames the middle row.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Common && itemHeight > 0) {
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, framePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, framePaint);
        }
    }
}
