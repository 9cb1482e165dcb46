package com.galvitor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.garbeza.calc.db.AppDatabase;
import com.garbeza.calculator.R;

import app.settings.crypto.StringLookup;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows saved calculation history in a list, loaded from a Room database by a background task that
 * formats formula, result, date and time for display. A static selection flag switches the options
 * menu and the back and up actions between browsing and selecting, while the adapter handles the
 * selection itself. Deleting everything clears the table on a separate thread and empties the
 * adapter immediately.
 */
public class HistoryActivity extends AppCompatActivity
{
    private AppDatabase database;
    private Context appContext;
    private ListView historyList;
    private HistoryAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyView;
	/**
	 * Static, so one value is shared by every instance. It decides which menu items appear and
	 * what back and up do.
	 */
	static boolean selectionMode;
    
	@Override
	protected void attachBaseContext(Context newBase)
	{
    	// Wrapping with ViewPump lets its interceptors, such as a custom font set up at app start,
    	// apply to views inflated here.
    	super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}
    
	@Override
	public void onBackPressed()
	{
		// While selecting, back leaves selection mode instead of closing the screen.
		if (selectionMode && adapter != null)
		{
			adapter.clearSelection();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
    @SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Reads the system auto-rotate setting, treating a missing value as off.
		if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0)
		{
			// auto-rotate is off, so lock to the requested orientation
			boolean land = getIntent().getBooleanExtra(StringLookup.lookup(-597029087322375931L), false);
			int orientation = getResources().getConfiguration().orientation;
			
			// The landscape extra picks the orientation. It is requested only when the current one
			// differs.
			if (land && orientation != Configuration.ORIENTATION_LANDSCAPE)
			{
				// Sensor landscape still allows either landscape direction.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else if (!land && orientation != Configuration.ORIENTATION_PORTRAIT)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		appContext = getApplicationContext();
		
		// The title feature must be requested before content is added, which setContentView does
		// below.
		if (MainActivity.fullScreen)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// The theme and status bar tint are set before super.onCreate so the window and inflated
		// views use them.
		setTheme(MainActivity.themeResId);
        MainActivity.tintStatusBar(HistoryActivity.this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		ActionBar ab = getSupportActionBar();
		
		//display home button in action bar
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
		}
		
		//Display the history
        database = Room.databaseBuilder(appContext, AppDatabase.class, StringLookup.lookup(-597017568220088059L)).addMigrations(AppDatabase.MIGRATION_2_3).fallbackToDestructiveMigration().build();
        historyList = findViewById(R.id.history_list);
        emptyView = findViewById(R.id.noHistory_TV);
		progressBar = findViewById(R.id.progressBar);
		// Started after the views are looked up, because the task's onPreExecute shows
		// progressBar.
		new LoadHistoryTask().execute();
    }
    
    public void close_history(View view)
    {
        finish();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.history_menu, menu);
		
		// Browsing hides selectAll, selectReverse and delete_selected. Selecting hides
		// delete_history and delete_all_history.
		int hideGroup;
		
		if (!selectionMode)
		{
			menu.findItem(R.id.selectAll).setVisible(false);
			menu.findItem(R.id.selectReverse).setVisible(false);
			hideGroup = R.id.delete_selected;
		}
		else
		{
			menu.findItem(R.id.delete_history).setVisible(false);
			hideGroup = R.id.delete_all_history;
		}
		
		menu.findItem(hideGroup).setVisible(false);
		
		return (true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.delete_all_history:
				if (adapter != null)
				{
					AlertDialog.Builder ab = new AlertDialog.Builder(this);
					ab.setMessage(getString(R.string.removeAllitems));
					ab.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Room refuses queries on the main thread by default, so the delete
							// runs on its own thread. The list is emptied without waiting for it
							// to finish.
							Thread t = new Thread(new Runnable()
							{
								public void run()
								{
									database.historyDao().deleteAll();
								}
							});
							t.start();
							adapter.showEmptyView();
							adapter.count = 0;
							adapter.notifyDataSetChanged();
						}
					});
					
					ab.setNegativeButton(android.R.string.no, null);
					ab.create().show();
					
					// Returns here without calling super. Every other case falls through to
					// super's result.
					return true;
				}
				
				break;
			case R.id.delete_history:
				if (adapter != null)
				{
					adapter.startSelection(-1);
				}
				
				break;
			case R.id.selectAll:
				adapter.selectAll();
				
				break;
			case R.id.selectReverse:
				adapter.invertSelection();
				
				break;
			case R.id.delete_selected:
				adapter.confirmRemove();
				
				break;
			case android.R.id.home:
				if (selectionMode && adapter != null)
				{
					adapter.clearSelection();
				}
				else
				{
					finish();
				}
				
				break;
		}
		
		return (super.onOptionsItemSelected(item));
	}
	
	private class LoadHistoryTask extends AsyncTask<Void, Void, ArrayList<HistoryItem>>
	{
		@Override
		protected ArrayList<HistoryItem> doInBackground(Void... voids)
		{
			// Runs off the main thread, so the cursor query does not block the UI.
			return (loadEntries());
		}
		
		@Override
		protected void onPostExecute(ArrayList<HistoryItem> dataValues)
		{
			// With no rows, adapter stays null, so the menu actions guarded by adapter != null do
			// nothing.
			if (dataValues.size() > 0)
			{
				adapter = new HistoryAdapter(HistoryActivity.this, dataValues);
				historyList.setAdapter(adapter);
				progressBar.setVisibility(View.GONE);
			}
			else
			{
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground.
			progressBar.setVisibility(View.VISIBLE);
		}
		
		private ArrayList<HistoryItem> loadEntries()
		{
			String date;
			ArrayList<HistoryItem> dataValues = new ArrayList<>();
			HistoryItem historyItem;
			String formula;
			Cursor c = database.historyDao().getAll();
			
			// A null or empty cursor yields an empty list.
			if (c != null && c.getCount() > 0)
			{
				if (c.moveToFirst())
				{
					do
					{
						historyItem = new HistoryItem();
						// add recordId
						historyItem.setRecordId(c.getString(c.getColumnIndex("_id")));
						//add formula
						formula = c.getString(c.getColumnIndex("formul"));
						String res = c.getString(c.getColumnIndex("result"));
						
						//format the formula and result if the result is numeric
						if (!MainActivity.isNumeric(res))
						{
							// For a non-numeric result, both strings only go through
							// normalizeDigits.
							historyItem.setFormula(MainActivity.normalizeDigits(formula));
							res = MainActivity.normalizeDigits(res);
						}
						else
						{
							// For a numeric result, '.' is first replaced with the decimal
							// separator, then groupDigits2 and normalizeDigits are applied, in
							// that order.
							historyItem.setFormula(MainActivity.normalizeDigits(MainActivity.groupDigits2(MainActivity.translateChars(formula, MainActivity.asCharArray('.'), MainActivity.decimalSeparator))));
							res = MainActivity.normalizeDigits(MainActivity.groupDigits2(MainActivity.translateChars(res, MainActivity.asCharArray('.'), MainActivity.decimalSeparator)));
						}
						
						historyItem.setResult(res);
						
						// add date, time
						date = c.getString(c.getColumnIndex("date"));
						
						try
						{
							// Stored dates use the fixed "dd/MM/yyyy HH:mm" pattern with US rules.
							// A string that does not match throws and is handled by the catch
							// below.
							Date dat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).parse(date);
							
							if (dat != null)
							{
								String time;
								
								//determine time style
								if (!DateFormat.is24HourFormat(appContext))
								{
									// Digits are formatted with US rules and the AM/PM marker in
									// the app locale. For example, 14:05 in English gives "02:05
									// PM".
									time = new SimpleDateFormat("hh:mm", Locale.US).format(dat) + new SimpleDateFormat(" a", MainActivity.locale).format(dat);
								}
								else
								{
									time = new SimpleDateFormat("HH:mm", Locale.US).format(dat);
								}
								
								time = MainActivity.normalizeDigits(time);
								historyItem.setTime(time);
								
								// Uses the device's medium date pattern, rendered in the app
								// locale.
								String dFormat = ((SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat(appContext)).toLocalizedPattern();
								SimpleDateFormat dateFormat = new SimpleDateFormat(dFormat, MainActivity.locale);
								
								// fall back to the short date pattern
								if (MainActivity.containsNoOperators(dateFormat.format(dat)))
								{
									// The short pattern is used, with US rules, when
									// containsNoOperators is true for the medium result.
									dFormat = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(appContext)).toLocalizedPattern();
									dateFormat = new SimpleDateFormat(dFormat, Locale.US);
								}
								
								historyItem.setDate(MainActivity.normalizeDigits(dateFormat.format(dat)));
							}
						}
						catch (Exception e)
						{
							//add date, time
							historyItem.setDate(MainActivity.normalizeDigits(date.substring(0, 10)));
							// Falls back to slicing the raw string: the first 10 characters are
							// the dd/MM/yyyy part, and everything from index 11 is the time,
							// skipping the space at index 10.
							historyItem.setTime(MainActivity.normalizeDigits(date.substring(11)));
						}
						
						dataValues.add(historyItem);
					}
					while (c.moveToNext());
				}
			}
			
			if (c != null)
			{
				// Closed whether or not any rows were read.
				c.close();
			}
			
			return (dataValues);
		}
	}
}
