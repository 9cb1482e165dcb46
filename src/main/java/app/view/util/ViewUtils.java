/*
 * Helpers for views: converting density-independent pixels to whole pixels, finding the first
 * TextView in a view tree, and testing whether a collection is null or has no elements.
 */
package app.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collection;

public class ViewUtils
{
	public static int dpToPx(Context context, float dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. At
		// density 1.5, 10 dp gives 15.5, which truncates to 15. At density 1.75, 3 dp gives 5.75,
		// which truncates to 5.
		return (int) (dp * density + 0.5f);
	}
	
	// depth-first search for the first TextView in the view hierarchy
	public static TextView findTextView(View view)
	{
		if (view instanceof TextView)
		{
			return ((TextView) view);
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup viewGroup = (ViewGroup) view;
			
			for (int i = 0; i < viewGroup.getChildCount(); i++)
			{
				// Each child's subtree is searched fully before its next sibling, so the earliest
				// match in child order wins. Null means the tree has no TextView.
				TextView textView = findTextView(viewGroup.getChildAt(i));
				
				if (textView != null)
				{
					return (textView);
				}
			}
		}
		
		return (null);
	}
	
	public static <V> boolean isEmpty(Collection<V> v)
	{
		// Short-circuits so size() is never called on null.
		return (v == null || v.size() == 0);
	}
}
