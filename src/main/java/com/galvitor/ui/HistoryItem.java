package com.galvitor.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one history row for display: record id, formula, result, date and time as strings, plus a
 * selection flag. writeToParcel and the private Parcel constructor use the same field order
 * (record id, formula, result, date, time), and the two must stay in step. The selection flag is
 * not parcelled, so a restored item starts unselected.
 */
public class HistoryItem implements Parcelable
{
	private String date, formula, result, time, recordId;
	private boolean selected = false;

	/**
	 * Android uses this to rebuild items and arrays from a Parcel.
	 */
	public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>()
	{
		@Override
		public HistoryItem createFromParcel(Parcel in)
		{
			return (new HistoryItem(in));
		}

		@Override
		public HistoryItem[] newArray(int size)
		{
			return (new HistoryItem[size]);
		}
	};

	/**
	 * All string fields stay null until their setters are called.
	 */
	HistoryItem()
	{
		super();
	}

	private HistoryItem(Parcel source)
	{
		super();
		recordId = source.readString();
		formula = source.readString();
		result = source.readString();
		date = source.readString();
		time = source.readString();
	}

	String getDate()
	{
		return (date);
	}

	String getFormula()
	{
		return (formula);
	}

	String getTime()
	{
		return (time);
	}

	String getRecordId()
	{
		return (recordId);
	}

	@Override
	public int describeContents()
	{
		// Zero declares that the parcel holds no special objects such as file descriptors.
		return (0);
	}

	String getResult()
	{
		return (result);
	}

	boolean isSelected()
	{
		return (selected);
	}

	void setDate(String date)
	{
		this.date = date;
	}

	void setFormula(String formula)
	{
		this.formula = formula;
	}

	void setTime(String time)
	{
		this.time = time;
	}

	void setRecordId(String recordId)
	{
		this.recordId = recordId;
	}

	void setResult(String result)
	{
		this.result = result;
	}

	void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(recordId);
		dest.writeString(formula);
		dest.writeString(result);
		dest.writeString(date);
		dest.writeString(time);
	}
}
