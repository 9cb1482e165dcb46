/*
 * An EditText that reports cut, copy and paste chosen from its text context menu to a single
 * listener, after the base class has performed the action.
 */
package com.galvitor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CutCopyPasteEditText extends EditText
{
	/**
	 * At most one listener. While it is null, no notifications are sent.
	 */
	private CutCopyPasteListener listener;
	
	// interface for listening to cut copy and paste
	public interface CutCopyPasteListener
	{
		void onCut();
		void onCopy();
		void onPaste();
	}
	
	public CutCopyPasteEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id)
	{
		// The base class runs first, so the text and clipboard have already changed when the
		// listener is called. Its return value is passed back unchanged.
		boolean consumed = super.onTextContextMenuItem(id);
		
		switch (id)
		{
			case android.R.id.cut:
				notifyCut();
				break;
			case android.R.id.copy:
				notifyCopy();
				break;
			case android.R.id.paste:
				notifyPaste();
				break;
		}
		
		return consumed;
	}
	
	private void notifyCut()
	{
		if (listener != null)
		{
			listener.onCut();
		}
	}
	
	private void notifyCopy()
	{
		if (listener != null)
		{
			listener.onCopy();
		}
	}
	
	private void notifyPaste()
	{
		if (listener != null)
		{
			listener.onPaste();
		}
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops notifications.
	 */
	public void setOnCutCopyPasteListener(CutCopyPasteListener listener)
	{
		this.listener = listener;
	}
}
