/*
 * Shows a loan payment schedule with one row per year: the year and the interest, principal and
 * balance from each PaymentEntry. Amounts go through UnitConverterActivity.formatNumber with two
 * decimals. Rows map one-to-one to list positions in the given order, and row views are recycled
 * through a holder kept in each view's tag.
 */
package com.galvitor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.calc.units.PaymentEntry;
import com.garbeza.calculator.R;

import java.util.ArrayList;

class LoanYearsAdapter extends BaseAdapter {
    private static class ViewHolder {
        LinearLayout rowView;
        private TextView yearView;
        private TextView interestView;
        private TextView principalView;
        private TextView balanceView;
    }

    private LayoutInflater inflater;
    /**
     * Fixed at construction from rows, so the list length ignores later changes to rows.
     */
    private int count;
    private ArrayList<PaymentEntry> rows;

    LoanYearsAdapter(Context context, ArrayList<PaymentEntry> rows) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rows = rows;
        this.count = rows.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentEntry row = rows.get(position);
        ViewHolder itemHolder;
        View view;
        // Inflated without attaching to parent, since the list attaches the returned row itself.
        if (convertView == null) {
            itemHolder = new ViewHolder();
            view = inflater.inflate(R.layout.loan_years_stat, parent, false);
            itemHolder.rowView = view.findViewById(R.id.item);
            itemHolder.yearView = view.findViewById(R.id.year);
            itemHolder.interestView = view.findViewById(R.id.interest);
            itemHolder.principalView = view.findViewById(R.id.principal);
            itemHolder.balanceView = view.findViewById(R.id.balance);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The year passes through MainActivity.normalizeDigits, as the monthly adapter does.
        itemHolder.yearView.setText(MainActivity.normalizeDigits(String.valueOf(row.year)));
        itemHolder.interestView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.interest), 2));
        itemHolder.principalView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.principal), 2));
        itemHolder.balanceView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.balance), 2));
        return view;
    }
}
