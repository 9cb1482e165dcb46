/*
 * Shows a loan payment schedule with one row per month: the year, the short month name, and the
 * interest, principal and balance from each PaymentEntry. Amounts go through
 * UnitConverterActivity.formatNumber with two decimals. Rows map one-to-one to list positions in
 * the given order, and row views are recycled through a holder kept in each view's tag.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class LoanMonthsAdapter extends BaseAdapter {
    private static class ViewHolder {
        LinearLayout rowView;
        private TextView yearView;
        private TextView monthView;
        private TextView interestView;
        private TextView principalView;
        private TextView balanceView;
    }

    private LayoutInflater inflater;
    /**
     * Taken once from rows in the constructor, so later changes to rows are not reflected in
     * getCount.
     */
    private int count;
    private ArrayList<PaymentEntry> rows;
    /**
     * Shared by every formatMonth call; only the day and month are changed, so the year stays at
     * its initial value.
     */
    private Calendar calendar;

    LoanMonthsAdapter(Context context, ArrayList<PaymentEntry> rows) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rows = rows;
        this.count = rows.size();
        calendar = Calendar.getInstance();
    }

    /**
     * month is a zero-based Calendar.MONTH value; 0 formats as "Jan" in an English locale, using
     * MainActivity.locale.
     */
    private String formatMonth(int month) {
        // Avoid rolling over into the next month on days missing from shorter months
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        Date date = calendar.getTime();
        return new SimpleDateFormat("MMM", MainActivity.locale).format(date);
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
        if (convertView == null) {
            itemHolder = new ViewHolder();
            view = inflater.inflate(R.layout.loan_months_stat, parent, false);
            itemHolder.rowView = view.findViewById(R.id.item);
            itemHolder.yearView = view.findViewById(R.id.year);
            itemHolder.monthView = view.findViewById(R.id.month);
            itemHolder.interestView = view.findViewById(R.id.interest);
            itemHolder.principalView = view.findViewById(R.id.principal);
            itemHolder.balanceView = view.findViewById(R.id.balance);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The year goes through MainActivity.normalizeDigits, while the month name is localized by
        // the date formatter.
        itemHolder.yearView.setText(MainActivity.normalizeDigits(String.valueOf(row.year)));
        itemHolder.monthView.setText(formatMonth(row.month));
        // Each amount is turned into its default string form before formatNumber rounds it to two
        // decimals.
        itemHolder.interestView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.interest), 2));
        itemHolder.principalView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.principal), 2));
        itemHolder.balanceView.setText(UnitConverterActivity.formatNumber(String.valueOf(row.balance), 2));
        return view;
    }
}
