// Stand-in for the Android support library's RecyclerView (android.support.v7.widget), written for this project.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time: a single view holder is created per adapter, its
 * itemView is the only child, and each move binds the new position into it.
 */
public class RecyclerView extends FrameLayout {

	private Adapter adapter;
	private LayoutManager layoutManager;
	private ViewHolder holder;
	/**
	 * Adapter position being shown, -1 while nothing is shown.
	 */
	private int position = -1;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces the adapter and shows its first item, if it has any.
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		holder = null;
		position = -1;
		removeAllViews();
		show(0);
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LayoutManager layout) {
		layoutManager = layout;
	}

	/**
	 * Shows the item at the given position; positions outside the adapter are ignored.
	 */
	public void scrollToPosition(int position) {
		show(position);
	}

	/**
	 * Same as scrollToPosition: the item is shown without animation.
	 */
	public void smoothScrollToPosition(int position) {
		show(position);
	}

	/**
	 * @return the adapter position being shown, -1 while nothing is shown
	 */
	protected int getShownPosition() {
		return position;
	}

	@SuppressWarnings("unchecked")
	private void show(int newPosition) {
		if (adapter == null || newPosition < 0 || newPosition >= adapter.getItemCount())
			return;
		if (holder == null) {
			// The view type is always 0 here; the support library asks getItemViewType and keeps a
			// holder per shown item.
			holder = adapter.onCreateViewHolder(this, 0);
			addView(holder.itemView);
		}
		position = newPosition;
		adapter.onBindViewHolder(holder, newPosition);
	}

	/**
	 * Makes and fills the item views.
	 */
	public abstract static class Adapter<VH extends ViewHolder> {

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	/**
	 * Holds an item view.
	 */
	public abstract static class ViewHolder {

		public final View itemView;

		public ViewHolder(View itemView) {
			if (itemView == null)
				throw new IllegalArgumentException("itemView may not be null");
			this.itemView = itemView;
		}
	}

	/**
	 * Decides how items are laid out; kept by the view but not used, as only one item is shown.
	 */
	public abstract static class LayoutManager {
	}
}
