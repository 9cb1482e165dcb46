/*
 * Backs the calculation history list, showing items newest first, reusing an item on tap and
 * deleting several items in a selection mode. Selection lives on each HistoryItem and in the
 * static HistoryActivity.selectionMode flag. startSelection, toggles, selectAll and
 * invertSelection report their counts to updateTitle, which leaves selection mode once the count
 * reaches zero. Deletion runs on a worker thread against a Room database, then posts the removed
 * items to a main-thread handler that shrinks the list and count. A tap outside selection mode
 * writes the chosen formula or result into static MainActivity fields and finishes the activity.
 */
package com.galvitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.garbeza.calc.db.AppDatabase;
import com.garbeza.calculator.R;

import app.settings.crypto.StringLookup;

import java.util.ArrayList;

class HistoryAdapter extends BaseAdapter {
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ItemViewHolder {
        LinearLayout rowView;
        TextView indexView;
        TextView formulaView;
        TextView resultView;
        TextView dateView;
        TextView hourView;
    }

    private final LayoutInflater inflater;
    private final ArrayList<HistoryItem> items;
    private final TextView emptyView;
    private final Context context;
    private final ProgressBar progressBar;
    private final Toolbar toolbar;
    /**
     * Background for selected rows, resolved once in the constructor.
     */
    private int accentColor;
    /**
     * Cached size that getCount and the reversed index math rely on; it must be refreshed whenever
     * items changes, as the deletion handler does.
     */
    int count;
    /**
     * Pixel sizes read from MainActivity.lineHeight when the adapter is built; a 100 px line
     * height gives 40 px formulas and 50 px results.
     */
    final float formulaTextSize = MainActivity.lineHeight * 0.4f, resultTextSize = formulaTextSize * 1.25f;

    // Called on the main thread once the selected items have been deleted; msg.obj holds them
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Removes exactly the instances that the worker thread collected as deleted.
            items.removeAll((ArrayList<?>) msg.obj);
            // Updated before clearSelection notifies the list, so it redraws with the new size.
            count = items.size();
            progressBar.setVisibility(View.GONE);
            clearSelection();
            if (items.size() == 0)
                showEmptyView();
        }
    };

    HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        this.count = items.size();
        Activity activity = ((Activity) context);
        emptyView = activity.findViewById(R.id.noHistory_TV);
        progressBar = activity.findViewById(R.id.progressBar);
        toolbar = activity.findViewById(R.id.my_toolbar);
        int accentColor = 0;
        TypedValue typedValue = new TypedValue();
        // The theme's bg attribute is used when it resolves; a zero value falls back to
        // colorPrimary.
        if (context.getTheme().resolveAttribute(R.attr.bg, typedValue, true))
            accentColor = typedValue.data;
        if (accentColor == 0)
            accentColor = context.getResources().getColor(R.color.colorPrimary);
        // Night mode keeps the hue but fades it through dimColor.
        if (context.getResources().getBoolean(R.bool.nightMode))
            accentColor = dimColor(accentColor);
        this.accentColor = accentColor;
    }

    private int countChecked() {
        int count = 0;
        for (HistoryItem item : items)
            if (item.isSelected())
                count++;
        return count;
    }

    /**
     * The index view holds the item's index in items, not its list position, so parsing its text
     * finds the item. A resulting count of zero ends selection mode through updateTitle.
     */
    private void toggleItemAt(TextView indexView) {
        HistoryItem item = items.get(Integer.parseInt(indexView.getText().toString()));
        item.setSelected(!item.isSelected());
        updateTitle(countChecked());
    }

    /**
     * Keeps red, green and blue and scales only alpha to a fifth, rounded; alpha 255 becomes 51.
     */
    int dimColor(int color) {
        final float amount = .2f;
        int a = Color.alpha(color);
        a = Math.round(a * amount);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * Leaves selection mode, restores the History title, refreshes the list and menu, and unchecks
     * every item.
     */
    void clearSelection() {
        HistoryActivity.selectionMode = false;
        toolbar.setTitle(context.getResources().getString(R.string.history));
        notifyDataSetChanged();
        ((HistoryActivity) context).invalidateOptionsMenu();
        for (HistoryItem historyItem : items)
            historyItem.setSelected(false);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Mirrors getView's reversal, so position 0 is the last item in items.
        return items.get(count - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Items are listed in reverse order, newest first
        final int index = count - 1 - position;
        final HistoryItem item = items.get(index);
        final ItemViewHolder itemHolder;
        View view;
        if (convertView == null) {
            Log.i("lksjdflqkjsdf", "lskdjflqksdjf");
            itemHolder = new ItemViewHolder();
            view = inflater.inflate(R.layout.history_list_item, parent, false);
            itemHolder.rowView = view.findViewById(R.id.item);
            itemHolder.indexView = view.findViewById(R.id._id);
            itemHolder.formulaView = view.findViewById(R.id.formul);
            itemHolder.formulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, formulaTextSize);
            itemHolder.resultView = view.findViewById(R.id.resultV);
            itemHolder.resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize);
            itemHolder.dateView = view.findViewById(R.id.date);
            itemHolder.hourView = view.findViewById(R.id.hour);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
            view = convertView;
        }
        // Stores the index into items for toggleItemAt to read back on tap.
        itemHolder.indexView.setText(String.valueOf(index));
        highlightOperators(itemHolder.formulaView, item.getFormula());
        itemHolder.resultView.setText("=".concat(item.getResult()));
        itemHolder.dateView.setText(item.getDate());
        itemHolder.hourView.setText(item.getTime());
        // Recycled rows may carry an earlier row's accent, so unselected rows reset to the
        // selector drawable.
        if (item.isSelected())
            itemHolder.rowView.setBackgroundColor(accentColor);
        else
            itemHolder.rowView.setBackgroundResource(R.drawable.settings_selector);
        itemHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap only flips this item and redraws.
                if (HistoryActivity.selectionMode) {
                    toggleItemAt(itemHolder.indexView);
                    notifyDataSetChanged();
                } else {
                    // With formula taps off and savedFormula not empty, only the result is handed
                    // back. Otherwise the formula replaces savedFormula.
                    if (!MainActivity.formulaTapEnabled && !MainActivity.savedFormula.equals("")) {
                        MainActivity.savedResult = items.get(count - 1 - position).getResult();
                        MainActivity.useSavedResult = true;
                    } else
                        MainActivity.savedFormula = items.get(count - 1 - position).getFormula();
                    MainActivity.formulaTapEnabled = false;
                    MainActivity.isVibrateOn = false;
                    ((Activity) context).finish();
                }
            }
        });
        itemHolder.rowView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts selection with this row checked; it does nothing if
                // selection is already on or the list is empty.
                startSelection(index);
                ((HistoryActivity) context).invalidateOptionsMenu();
                return true;
            }
        });
        return view;
    }

    /**
     * Colors every character that MainActivity.isOneOf accepts, one span each; for "12+3", if "+"
     * is accepted, only index 2 gets MainActivity.textColor.
     */
    void highlightOperators(TextView textView, String formula) {
        SpannableString spanText = new SpannableString(formula);
        for (int i = 0; i < formula.length(); i++)
            if (MainActivity.isOneOf(String.valueOf(formula.charAt(i))))
                spanText.setSpan(new ForegroundColorSpan(MainActivity.textColor), i, i + 1, 0);
        textView.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Asks for confirmation; on yes it shows the progress bar and deletes the checked items on a
     * new thread.
     */
    void confirmRemove() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.removeSelectedItems));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the 2 to 3 migration is registered; any other version change falls back to
                // destructive migration, which drops stored data.
                final AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, StringLookup.lookup(-597017568220088059L))
                        .addMigrations(AppDatabase.MIGRATION_2_3).fallbackToDestructiveMigration().build();
                progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<HistoryItem> toRemove = new ArrayList<>();
                        for (HistoryItem item : items) {
                            if (item.isSelected()) {
                                // getRecordId must hold a decimal long, or parseLong throws and the
                                // thread stops midway.
                                database.historyDao().deleteById(Long.parseLong(item.getRecordId()));
                                toRemove.add(item);
                            }
                        }
                        // Closed once all deletes are issued, before the main thread is told.
                        database.close();
                        // items and count change on the main thread only, where the list reads them.
                        messageHandler.obtainMessage(0, toRemove).sendToTarget();
                    }
                });
                thread.start();
            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }

    void selectAll() {
        for (HistoryItem item : items)
            item.setSelected(true);
        // count equals items.size() here, so the title shows every item as checked.
        updateTitle(count);
        notifyDataSetChanged();
    }

    // index == -1 enters selection mode without checking any item
    void startSelection(int index) {
        // Prevents re-entering selection mode and starting it on an empty list.
        if (HistoryActivity.selectionMode || count <= 0)
            return;
        HistoryActivity.selectionMode = true;
        if (index != -1) {
            HistoryItem item = items.get(index);
            item.setSelected(true);
            updateTitle(1);
        } else {
            // Sets the zero title directly, because updateTitle treats zero as the end of
            // selection.
            toolbar.setTitle(MainActivity.normalizeDigits("0"));
            ((HistoryActivity) context).invalidateOptionsMenu();
        }
        notifyDataSetChanged();
    }

    /**
     * Flips every item and counts the checked ones; with 5 items and 2 checked, 3 remain. If all
     * were checked, the count is 0 and selection mode ends.
     */
    void invertSelection() {
        int count = 0;
        for (HistoryItem item : items) {
            item.setSelected(!item.isSelected());
            if (item.isSelected())
                count++;
        }
        updateTitle(count);
        notifyDataSetChanged();
    }

    void updateTitle(int count) {
        if (count <= 0)
            clearSelection();
        else
            toolbar.setTitle(MainActivity.normalizeDigits(String.valueOf(count)));
    }

    /**
     * Only shows the view; nothing in this adapter hides it again.
     */
    void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }
}
