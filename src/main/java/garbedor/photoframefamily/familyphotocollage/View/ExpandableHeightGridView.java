package garbedor.photoframefamily.familyphotocollage.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView{

	public ExpandableHeightGridView(Context context) {
		super(context);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	

	/**
	 * When true, the grid measures its full content height rather than its given height, so every
	 * row is laid out at once.
	 */
	public boolean expanded=false;
	
	public boolean isExpanded(){
		return expanded;
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (isExpanded())
		{
			// Calculate entire height by providing a very large height hint.
			// But do not use the highest 2 bits of this integer; those are
			// reserved for the MeasureSpec mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, expandSpec);

			// Storing the measured height keeps later layout passes at full height. This needs
			// layout params to be set already, meaning the view must have a parent.
			getLayoutParams().height = getMeasuredHeight();
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public void setExpanded(boolean isExpanded) {
		this.expanded=isExpanded;
	}
	
}
