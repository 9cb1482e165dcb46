/*
 * A MainActivity variant that sets a static flag once any instance stops.
 */
package com.galvitor.ui;

public class DialogCalc extends MainActivity
{
	static boolean stopped;
	
	@Override
	protected void onStop()
	{
		super.onStop();
		stopped = true;
	}
}
