// Stand-in for the adapter base of the published WheelView widget (com.wx.wheelview), which
// Maven Central does not serve: only what the app's wheel adapter and the stand-in WheelView use.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.view.util.ViewUtils;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ViewUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
