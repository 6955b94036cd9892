// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget), written for this project.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays items out in a row or a column.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final int orientation;
	private final boolean reverseLayout;

	/**
	 * Only stores the settings; nothing is laid out, unlike the support library.
	 */
	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		this.orientation = orientation;
		this.reverseLayout = reverseLayout;
	}
}
